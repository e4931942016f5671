/*
 * Binds the played-games list. Each row shows a PlayRecord's play count and last play time,
 * together with the name and icon of the AppResource found by its package name. Rows reuse views
 * through a HallGameViewHolder stored as the view's tag. Every bind attaches fresh launch and
 * uninstall listeners and a CardSwipeTouchListener. These listeners share this adapter's touch
 * fields and reach the HallFragment through owner.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;

import java.util.HashMap;
import java.util.LinkedList;

class HallGameListAdapter extends BaseAdapter {
    /**
     * Gesture state written and read by CardSwipeTouchListener. One adapter serves all rows, so
     * these fields describe the current gesture, not a particular card.
     */
    float touchX = 0.0f;
    int leftEdge = 0;
    int rightEdge = 0;
    long touchTime = 0;
    /**
     * PlayRecord entries in display order; list positions index it directly.
     */
    LinkedList items;
    final HallFragment owner;
    private LayoutInflater inflater;
    /**
     * Maps package name to AppResource; getView expects an entry for every record's package.
     */
    private HashMap resources;

    public HallGameListAdapter(HallFragment hallFragment, Context context, HashMap hashMap,
            LinkedList linkedList) {
        this.owner = hallFragment;
        this.inflater = LayoutInflater.from(context);
        this.resources = hashMap;
        this.items = linkedList;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int i) {
        return this.items.get(i);
    }

    public long getItemId(int i) {
        // The position serves as the id, so an id changes when items move.
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        HallGameViewHolder gameViewHolder2;
        // A fresh row inflates the layout and caches its child views in a holder, so the
        // findViewById lookups happen only here.
        if (view == null) {
            view = this.inflater.inflate(R.layout.game_hall_applist_item, null);
            HallGameViewHolder gameViewHolder22 = new HallGameViewHolder();
            gameViewHolder22.introBtn = (RelativeLayout) view.findViewById(R.id.game_jieshao);
            gameViewHolder22.guideBtn = (RelativeLayout) view.findViewById(R.id.game_gonglue);
            gameViewHolder22.commentBtn = (RelativeLayout) view.findViewById(R.id.game_pinglun);
            gameViewHolder22.uninstallBtn = (RelativeLayout) view.findViewById(R.id.rlGameUninstall);
            gameViewHolder22.introText = (TextView) view.findViewById(R.id.game_jieshao_text);
            gameViewHolder22.guideText = (TextView) view.findViewById(R.id.game_gonglue_text);
            gameViewHolder22.commentText = (TextView) view.findViewById(R.id.game_pinglun_text);
            gameViewHolder22.enterBtn = (RelativeLayout) view.findViewById(R.id.game_jinru);
            gameViewHolder22.icon = (ImageView) view.findViewById(R.id.game_local_icon);
            gameViewHolder22.nameText = (TextView) view.findViewById(R.id.game_name);
            gameViewHolder22.playCountText = (TextView) view.findViewById(R.id.game_cishu);
            gameViewHolder22.lastPlayText = (TextView) view.findViewById(R.id.game_time);
            gameViewHolder22.contentLayout = (RelativeLayout) view.findViewById(R.id.layout2);
            gameViewHolder22.image1 = (ImageView) view.findViewById(R.id.game_image1);
            gameViewHolder22.image2 = (ImageView) view.findViewById(R.id.game_image2);
            gameViewHolder22.image3 = (ImageView) view.findViewById(R.id.game_image3);
            gameViewHolder22.tipLayout = (RelativeLayout) view.findViewById(R.id.game_tishi);
            gameViewHolder22.tipText = (TextView) view.findViewById(R.id.game_tishi_text);
            gameViewHolder22.hasDataLayout = (LinearLayout) view.findViewById(R.id.llHasData);
            gameViewHolder22.noDataLayout = (LinearLayout) view.findViewById(R.id.llNoData);
            gameViewHolder22.uninstallLayout = (LinearLayout) view.findViewById(R.id.txtUninstall);
            view.setTag(gameViewHolder22);
            gameViewHolder2 = gameViewHolder22;
        } else {
            gameViewHolder2 = (HallGameViewHolder) view.getTag();
            // A recycled row may still carry the previous card's animation, text colors or visible
            // tip, so these are reset before binding.
            view.clearAnimation();
            gameViewHolder2.introText
                    .setTextColor(this.owner.getResources().getColor(R.color.game_warning_words_color));
            gameViewHolder2.guideText
                    .setTextColor(this.owner.getResources().getColor(R.color.game_warning_words_color));
            gameViewHolder2.commentText
                    .setTextColor(this.owner.getResources().getColor(R.color.game_warning_words_color));
            gameViewHolder2.tipLayout.setVisibility(View.GONE);
        }
        PlayRecord playRecord2 = (PlayRecord) this.items.get(i);
        gameViewHolder2.playCountText.setText(String.format(this.owner
                .getString(R.string.str_game_play_times), new Object[] {
            playRecord2.playCount
        }));
        // A last play time of "0" means never played; any other value goes through
        // TimeUtils.toRelativeTime.
        if ("0".equals(playRecord2.lastPlayTime)) {
            gameViewHolder2.lastPlayText.setText(this.owner
                    .getString(R.string.str_game_play_never));
        } else {
            gameViewHolder2.lastPlayText.setText(String.format(this.owner
                    .getString(R.string.str_game_play_lasttime), new Object[] {
                TimeUtils.toRelativeTime(playRecord2.lastPlayTime)
            }));
        }
        AppResource appResource = (AppResource) resources.get(playRecord2.packageName);
        gameViewHolder2.nameText.setText(appResource.appName);
        ImageView imageView = gameViewHolder2.icon;
        // The icon URL doubles as the view tag, so HallGameIconCallback can find this exact
        // ImageView later.
        imageView.setTag(appResource.appIconUrl);
        // A non-null result is drawn at once; otherwise the default icon shows until
        // HallGameIconCallback paints the loaded one.
        Drawable loadImage = DrawableLoader.loadDrawable(ImageCache.getInstance(this.owner.context),
                appResource.appIconUrl, new HallGameIconCallback(this), appResource,
                this.owner.context);
        if (loadImage != null) {
            imageView.setBackgroundDrawable(loadImage);
        } else {
            imageView.setBackgroundResource(R.drawable.app_icon);
        }
        // Both the icon and the enter button start the game, through two listeners with identical
        // code.
        gameViewHolder2.icon.setOnClickListener(new PlayGameListener(this, appResource, playRecord2));
        gameViewHolder2.enterBtn.setOnClickListener(new LaunchGameListener(this, appResource,
                playRecord2));
        // One listener instance serves both the uninstall button and the uninstall layout.
        UninstallClickListener uninstallClickListener = new UninstallClickListener(
                this, appResource);
        gameViewHolder2.uninstallBtn.setOnClickListener(uninstallClickListener);
        gameViewHolder2.uninstallLayout.setOnClickListener(uninstallClickListener);
        // Tag the card with its holder and the name view with its package, so these views map back
        // to their row.
        gameViewHolder2.contentLayout.setTag(gameViewHolder2);
        gameViewHolder2.nameText.setTag(appResource.appPackName);
        LinearLayout noDataLayout = gameViewHolder2.noDataLayout;
        LinearLayout linearLayout = gameViewHolder2.hasDataLayout;
        // The swipe listener gets this row's has-data and no-data layouts, which
        // HallFragment.updateItemStyle receives when a press starts or a tap opens the card.
        gameViewHolder2.contentLayout.setOnTouchListener(new CardSwipeTouchListener(this,
                linearLayout, noDataLayout));
        return view;
    }
}
