/*
 * A CategoryIndexCallback owned by CategoryNavigateHandler that forwards each loaded count to the
 * handler's activity.
 */
package unnamed;

class CategoryIndexForwarder implements CategoryIndexCallback {
    final CategoryNavigateHandler owner;

    CategoryIndexForwarder(CategoryNavigateHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onCountLoaded(int index) {
        owner.activity.handleAction(index);
    }
}
