/*
 * Runs the classify load off the calling thread, passing the fragment's context, handler, the
 * fragment itself and its game database to FileMigrationUtil.
 */
package unnamed;

class ClassifyThread extends Thread {

    final HallFragment fragment;

    ClassifyThread(HallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();

        FileMigrationUtil.loadClassifyFromFile(fragment.context, fragment.handler, fragment, fragment.myGameDatabase);

    }

}
