/*
 * Handles the add-apps dialog's result for the current category. Ticked apps that are still
 * installed are tagged with the category, put into SharedLists.indexMap, saved, and the category
 * grid is refreshed. Cancel does nothing here.
 */
package unnamed;

import com.jalvaza.store.apps.App_CategoryNavigateActivity;
import com.jalvaza.store.model.AppResource;

import java.util.ArrayList;
import java.util.List;

class AddAppsResultCallback implements AddAppsCallbackListener {
    final AddAppsClickListener owner;

    AddAppsResultCallback(AddAppsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onConfirm(ArrayList selected) {
    	List<AppResource> addedList = null;
        // Null or empty input ends here, with no save, refresh or handleAction call.
        if (selected == null || selected.size() == 0)
            return;
        // The class id as text; it is written into each added app's appPermissions field.
        String category = String.valueOf(App_CategoryNavigateActivity.getClassId(owner.activity));
        addedList = new ArrayList<AppResource>();
        for (int i = 0, size = selected.size(); i < size; i++) {
            AppResource appResource = (AppResource) selected.get(i);
            // Installation is checked again because the app may have been removed while the dialog
            // was open.
            if (appResource.isSelected && AppPackageUtil.isInstalled(App_CategoryNavigateActivity.getContext(owner.activity),appResource.appPackName)) {
            	appResource.isDownloading = true;
            	appResource.appStatus = 6;
            	appResource.appPermissions = category;
            	AppPackageUtil.removeResource(App_CategoryNavigateActivity.getContext(owner.activity), appResource, App_CategoryNavigateActivity.getNavDatabase(owner.activity));
                // An app already in the map keeps its existing entry but is still saved and
                // counted in addedList.
                if(!SharedLists.indexMap.containsKey(appResource.appPackName)){
                	SharedLists.indexMap.put(appResource.appPackName, appResource);
                }             
                addedList.add(appResource);
            }
        }
        AppDataCache manager = AppDataCache.getInstance(App_CategoryNavigateActivity.getContext(owner.activity));
		manager.saveAppResources(App_CategoryNavigateActivity.getNavDatabase(owner.activity), addedList);
		addedList.clear();
		App_CategoryNavigateActivity.getGridAdapter(owner.activity).refresh(SharedLists.indexMap);
		// Passes the new total, not the number added. For example, a map of 5 apps plus 2 added
		// gives handleAction(7).
		owner.activity.handleAction(SharedLists.indexMap.size());
    }

}
