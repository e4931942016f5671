/*
 * Holds one row's widgets as filled in by AppResourceAdapter.getView, which stores the holder as
 * the row view's tag and reuses it when the row is recycled.
 */
package unnamed;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class NecessaryAppViewHolder {
    ImageView icon;
    TextView name;
    Button downloadButton;
    TextView sizeView;
    TextView downloadCountView;
    TextView titleView;
    RelativeLayout titleLayout, resLayout;
    LinearLayout downloadLayout;
    FrameLayout itemLine, itemLine2;
    final AppResourceAdapter adapter;

    NecessaryAppViewHolder(AppResourceAdapter adapter) {
        this.adapter = adapter;
    }
}
