/*
 * Plain field bag with no logic; HallGameListAdapter fills all twenty-one fields in getView on
 * inflation and reads them back when a row is recycled.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds a row's child views, found once at inflation and kept as the row's tag, so rebinding skips
 * findViewById.
 */
class HallGameViewHolder {
    public TextView tipText;
    public TextView lastPlayText;
    public TextView guideText;
    public TextView commentText;
    public TextView playCountText;
    public TextView nameText;
    public TextView introText;
    public RelativeLayout guideBtn;
    public RelativeLayout tipLayout;
    public LinearLayout noDataLayout;
    public LinearLayout uninstallLayout;
    public LinearLayout hasDataLayout;
    /**
     * Tagged with the app icon URL so HallGameIconCallback can find it with findViewWithTag.
     */
    public ImageView icon;
    public ImageView image3;
    public ImageView image2;
    public ImageView image1;
    public RelativeLayout uninstallBtn;
    /**
     * The adapter tags this layout with the holder itself and attaches the row's swipe listener to
     * it.
     */
    public RelativeLayout contentLayout;
    public RelativeLayout commentBtn;
    public RelativeLayout introBtn;
    public RelativeLayout enterBtn;

    HallGameViewHolder() {
    }
}
