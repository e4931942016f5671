/*
 * Click handler for the classify button; it only delegates to the fragment, which shows the
 * classify dialog and starts the classify thread.
 */
package unnamed;

import android.view.View;

class ClassifyClickListener implements View.OnClickListener {

    final HallFragment fragment;

    ClassifyClickListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showClassifyDialog();
    }

}
