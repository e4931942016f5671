/*
 * Starts the uninstall intent for the row app's package from the owning fragment when clicked; the
 * list itself is not changed here.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.model.AppResource;

class UninstallClickListener implements View.OnClickListener {
    final HallGameListAdapter adapter;
    private final AppResource app;

    UninstallClickListener(HallGameListAdapter gameListAdapter2, AppResource appResource) {
        this.adapter = gameListAdapter2;
        this.app = appResource;
    }

    public void onClick(View view) {
        Intent createUninstallIntent = AppPackageUtil.createUninstallIntent(this.app.appPackName);
        this.adapter.owner.startActivity(createUninstallIntent);
    }
}
