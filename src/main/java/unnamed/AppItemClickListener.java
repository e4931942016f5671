/*
 * Toggles one app in the add-apps grid on each tap, keeping the check marker, the frame drawable
 * and the AppResource's isSelected flag in step.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;

class AppItemClickListener implements AdapterView.OnItemClickListener {
    final AddAppsDialog dialog;

    AppItemClickListener(AddAppsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        View selectedTag = view.findViewById(R.id.app_choose);
        ImageView frameView = (ImageView) view.findViewById(R.id.image_frame);
        AppResource app = (AppResource) parent.getAdapter().getItem(position);
        // The marker's visibility decides the current state, not isSelected, so both must always
        // change together.
        if (selectedTag.getVisibility() == View.VISIBLE) {
            selectedTag.setVisibility(View.GONE);
            // isSelected is the flag AddAppsResultCallback.onConfirm filters on later.
            app.isSelected = false;
            frameView.setBackgroundDrawable(dialog.context.getResources().getDrawable(
                    R.drawable.app_frame));
        } else {
            selectedTag.setVisibility(View.VISIBLE);
            app.isSelected = true;
            frameView.setBackgroundDrawable(dialog.context.getResources().getDrawable(
                    R.drawable.app_frame_focus));
        }
    }
}
