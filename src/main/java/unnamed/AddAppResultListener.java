/*
 * Applies the choices from the add-app dialog. Each selected resource whose package is installed
 * is marked installed and has its cached row replaced. Its update flag comes from comparing the
 * version code from queryNewVersionCode with the installed one, and it is registered in the shared
 * index map. The batch is then saved and the category panel redrawn from that map.
 */
package unnamed;

import android.content.pm.PackageManager;

import com.jalvaza.store.model.AppResource;

import java.util.ArrayList;
import java.util.List;

class AddAppResultListener implements AddAppsCallbackListener {
    final AddAppClickListener host;

    AddAppResultListener(AddAppClickListener host) {
        this.host = host;
    }

    @Override
    public void onConfirm(ArrayList resources) {
        if(this.host.host.addAppDialog != null)
            this.host.host.addAppDialog.dismiss();
        // A null or empty selection still closes the dialog, but it writes nothing and skips the
        // refresh.
        if(resources == null || resources.size() == 0)
            return;

        ArrayList addedResources = new ArrayList();
        int count = resources.size();
        String defaultCategory = String.valueOf(CategoryConstants.defaultType);

        for(int i = 0; i < count; i++) {
            AppResource resource = (AppResource)resources.get(i);
            if(resource.isSelected && AppPackageUtil.isInstalled(this.host.host.context, resource.appPackName)) {
                resource.isDownloading = true;
                resource.appStatus = 6;
                resource.appPermissions = defaultCategory;

                AppPackageUtil.removeResource(this.host.host.context, resource, this.host.host.database);
                resource.appRating = AppDataCache.getInstance(this.host.host.context).queryNewVersionCode(this.host.host.database, resource);

                try {
                    resource.appVersionCode = AppPackageUtil.getInstalledVersionCode(this.host.host.context, resource.appPackName);
                } catch(PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // appRating holds the value from queryNewVersionCode here: 12 against an installed
                // 10 marks the app updatable, while 10 against 10 does not. If the lookup above
                // threw, appVersionCode keeps its earlier value.
                if(resource.appRating > resource.appVersionCode) {
                    resource.isUpdatable = true;
                } else {
                    resource.isUpdatable = false;
                }

                // The first entry for a package name wins; a later duplicate is still saved below
                // but is not put in the map.
                if(!SharedLists.indexMap.containsKey(resource.appPackName)) {
                    SharedLists.indexMap.put(resource.appPackName, resource);
                }

                addedResources.add(resource);
            }
        }

        AppDataCache.getInstance(this.host.host.context).saveAppResources(this.host.host.database, (List)addedResources);
        addedResources.clear();
        this.host.host.categoryPanel.refresh(SharedLists.indexMap);
    }

    @Override
    public void onReset() {
    }
}
