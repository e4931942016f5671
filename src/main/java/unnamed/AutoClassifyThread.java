/*
 * Runs FileMigrationUtil.loadClassifyFromFile off the calling thread, giving it the fragment's
 * activity, handler and database.
 */
package unnamed;

class AutoClassifyThread extends Thread {
	final AppHallFragment fragment;
	
	AutoClassifyThread(AppHallFragment fragment){
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		super.run();
		
		FileMigrationUtil.loadClassifyFromFile(fragment.activity,fragment.handler,fragment.activity,fragment.database);

		
	}
}
