/*
 * Holds one category row's child views. They are looked up once at inflation and kept as the row's
 * tag, so CatSecondAdapter.getView can rebind a recycled row directly.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CatViewHolder {

    final CatSecondAdapter adapter;
    ImageView icon;
    TextView name;
    TextView comment;
    TextView guide;
    TextView category;
    TextView size;

    Button actionButton;
    LinearLayout rootLayout;
    TextView statusText;

    CatViewHolder(final CatSecondAdapter adapter) {
        this.adapter = adapter;
    }
}
