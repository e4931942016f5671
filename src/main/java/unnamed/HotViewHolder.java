/*
 * Holds one hot-list row's child views, including the badge image. They are found once at
 * inflation and stored as the row's tag, so HotGameAdapter.getView rebinds recycled rows directly.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class HotViewHolder {

    final HotGameAdapter adapter;
    ImageView icon;
    ImageView iconBorder;
    TextView name;
    TextView comment;
    TextView guide;
    TextView category;
    TextView size;

    Button actionButton;
    LinearLayout rootLayout;
    TextView statusText;

    HotViewHolder(final HotGameAdapter adapter) {
        this.adapter = adapter;
    }
}
