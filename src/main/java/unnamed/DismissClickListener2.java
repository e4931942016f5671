package unnamed;

import android.view.View;

import com.jalvaza.store.apps.App_CategoryNavigateActivity;

public class DismissClickListener2 implements View.OnClickListener {
    final App_CategoryNavigateActivity activity;

    public DismissClickListener2(App_CategoryNavigateActivity activity) {
        this.activity = activity;
    }

    /**
     * Only closes the more dialog, which must already exist when clicked.
     */
    @Override
    public void onClick(View view) {
        App_CategoryNavigateActivity.getDownloadDialog(activity).dismiss();
    }
}
