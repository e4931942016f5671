/*
 * Holds one row's views, its AppResource and a Handler, and connects download events to the row.
 * The constructor registers ProgressListener and StatusListener on the resource when its state is
 * 0 or 3, then looks up the views. For a recycled row, the adapter's bindHolder repeats both
 * steps. postMessage sends through a ViewHolderHandler built on this holder. handleState moves the
 * row to update or install for codes 5 and 7.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;
import com.jalvaza.store.view.VerticalRatingBar;

class IgnoredAppViewHolder {
    final IgnoredAppAdapter adapter;
    public ImageView icon;
    public View itemView;
    Handler handler;
    public TextView name;
    public LinearLayout updateLayout;
    public AppResource resource;
    public int iconRes;
    public VerticalRatingBar progressBar;
    public Button updateButton;
    public TextView updateText;
    public TextView currentVersion;
    public TextView newVersion;
    public TextView textSize;//文件大小

    public IgnoredAppViewHolder(IgnoredAppAdapter appListAdapter2, View itemView2, AppResource resource2) {
        adapter = appListAdapter2;
        handler = new ViewHolderHandler(this);
        itemView = itemView2;
        resource = resource2;
        if (resource.downloadedBytes == 3 || resource.downloadedBytes == 0) {
            refresh();
        }
        // Placeholder drawable that the adapter's bindIcon shows while the real icon loads.
        iconRes = R.drawable.app_icon;
        bindViews();
    }

    final void handleState(int state) {
        switch (state) {
            // Code 5 returns the row to the update state (0), and code 7 marks it ready to install
            // (5); both refresh the list.
            case 5:
                resource.downloadedBytes = 0;
                progressBar.setVisibility(View.GONE);
                updateButton.setVisibility(View.VISIBLE);
                updateText.setText(adapter.context.getResources().getString(R.string.update));
                adapter.notifyDataSetChanged();
                return;
            case 7:
                resource.downloadedBytes = 5;
                progressBar.setVisibility(View.GONE);
                updateButton.setVisibility(View.VISIBLE);
                updateText.setText(adapter.context.getResources().getString(R.string.down_anzhuang));
                adapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }

    /**
     * Must run after itemView is set, because every lookup is made in that row; each cast type
     * must match the row layout.
     */
    final void bindViews() {
        icon = (ImageView) itemView.findViewById(R.id.res_icon);
        name = (TextView) itemView.findViewById(R.id.res_name);
        updateLayout = (LinearLayout) itemView.findViewById(R.id.up_layout);
        currentVersion = (TextView) itemView.findViewById(R.id.current);
        newVersion = (TextView) itemView.findViewById(R.id.newversion);
        textSize = (TextView) itemView.findViewById(R.id.text_size);
        updateButton = (Button) itemView.findViewById(R.id.up_btn);
        updateText = (TextView) itemView.findViewById(R.id.up_text);
        progressBar = (VerticalRatingBar) itemView.findViewById(R.id.process_ratingbar);
    }

    public void setProgress(int progress) {
        // progress is divided by 1024 in int arithmetic, then by appDownloadCount as a double. For
        // example, progress 1310720 with appDownloadCount 2560 gives 0.5. A zero count gives
        // infinity or NaN, not an exception.
        float rating = (float) ((((double) (progress / 1024)) * 1.0d) / ((double) resource.appDownloadCount));
        progressBar.setRating(rating);
    }

    public void postMessage(int what, Object obj) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    public void setListener(EventCallback callback) {
        resource.addListener(callback);
    }

    public boolean canDownload() {
        return true;
    }

    public boolean canInstall() {
        return true;
    }

    /**
     * Both checks always return true, so every call registers both listeners.
     */
    public void refresh() {
        if (canDownload()) {
            registerDownloadListener();
        }
        if (canInstall()) {
            registerInstallListener();
        }
    }

    public void registerDownloadListener() {
        setListener(new ProgressListener(this));
    }

    public void registerInstallListener() {
        setListener(new StatusListener(this));
    }
}
