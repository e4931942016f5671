/*
 * Game hall screen: it shows a banner pager built from cached or server ad data, a list of
 * installed games matched with "my game" records, and a classify dialog backed by a background
 * thread. The small listener, adapter and handler classes each keep a reference back to this
 * fragment and read or write its package-visible fields, such as adPager, adPointLayout,
 * currentPoint, adCount and handler. Requests get the fragment as a HandlerHost, and replies reach
 * handleMessage through HallHandler, which dispatches first on what (classify progress, classify
 * finished, auto prompt) and then on arg1 (banner and my-game replies). onCreate must run before
 * onCreateView, because it sets the context and databases that setupAds and refreshList read.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.game.Game_MainActivity;
import com.jalvaza.store.game.hall.Game_DetailActivity;
import com.jalvaza.store.game.hall.Game_ListView;
import com.jalvaza.store.model.AppResource;
import com.jalvaza.store.mutisearch.MutiSearch_ScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 游戏大厅：填充游戏大厅主数据、我的游戏标记数据和广告数据
 */
public class HallFragment extends Fragment implements HandlerHost {


    /**
     * Inflated layout; refreshList and reloadList look up their no-data views in it on each call.
     */
    private View rootView;
    /**
     * Installed AppResource objects read from cacheDatabase; the list is replaced on every refresh
     * or reload.
     */
    private ArrayList appResources;
    /**
     * Set to the host activity in onCreate; refreshList casts it to Game_MainActivity, so the
     * fragment must be hosted there.
     */
    Context context;
    ListView listView;
    /**
     * Database 1 from AppDataCache; installed apps and cached ads are read from it.
     */
    private SQLiteDatabase cacheDatabase;

    private RelativeLayout noDataLayout;
    private TextView noDataText;
    ViewPager adPager;
    private LinearLayout loadingLayout;
    private LinearLayout noNetLayout;
    private RelativeLayout adLayout;
    /**
     * Holds one dot view per banner page, with view ids matching the page indexes.
     */
    LinearLayout adPointLayout;
    /**
     * The highlighted dot; setupAds sets it to the first dot, and AdPageChangeListener moves it on
     * each page change.
     */
    ImageView currentPoint;
    /**
     * Number of banner pages, equal to half the ad count rounded up. While it is 0, setupAds falls
     * back to cached ads and a 3001 reply is accepted; once it is set, later banner replies are
     * ignored.
     */
    int adCount = 0;
    private MutiSearch_ScrollView adScrollView;
    private ImageButton searchButton;
    private ImageButton synchroButton;
    private ImageButton downloadButton;
    private ImageView redPoint;
    private HashMap resourceMap;
    private HallGameListAdapter adapter;
    SQLiteDatabase myGameDatabase;
    /**
     * Maps package name to GuideInfo; it stays null until loaded, and updateItemStyle leaves rows
     * untouched while it is null.
     */
    private HashMap myGameMap = null;
    /**
     * Sent as the "from" extra by the click listeners through openDetail.
     */
    String myGameTag = "mygame";
    private RelativeLayout titleLayout = null;
    /**
     * Chooses how my-game data is fetched on refresh: 1 requests it and reads the cache, 2 reads
     * the cache, 3 only requests it, and any other value does neither.
     */
    public int mode = 0;
    /**
     * Built lazily once and then reused; it is not cancelable, so it stays up until message 1011
     * dismisses it.
     */
    private AlertDialog classifyDialog = null;
    RelativeLayout extraLayout;
    /**
     * Is 0 until the first resume and 2 or more after it. See onResume().
     */
    int resumeCount = 0;
    /**
     * 23dp converted to pixels, computed once in onCreate.
     */
    int adPointSize = 0;

    boolean pending = false;

    /**
     * The same instance is given to the list view on every refresh, so the flag state carries over
     * from one adapter to the next.
     */
    ControlState controlFlag = new ControlState();

    /**
     * Needs onCreateView to have found the three title buttons first, otherwise they are still
     * null.
     */
    public void bindButtons() {
        synchroButton.setOnClickListener(new ClassifyClickListener(this));
        searchButton.setOnClickListener(new HallSearchClickListener(this));
        downloadButton.setOnClickListener(new HallDownloadClickListener(this));
    }

    public void showClassifyDialog() {
        // Created only on the first call; later calls reuse the same dialog.
        if (classifyDialog == null) {
            classifyDialog = new AlertDialog.Builder(context).create();
            classifyDialog.setCancelable(false);
        }

        // While the dialog is showing, another click does nothing, so a second ClassifyThread is
        // not started alongside the first.
        if (!classifyDialog.isShowing()) {
            classifyDialog.setTitle(getString(R.string.str_game_classify));
            classifyDialog.setMessage(getString(R.string.str_game_classify_message));
            classifyDialog.show();
            new ClassifyThread(this).start();
        }
    }

    /**
     * Cleared when classification finishes (1011) and on each resume after the first.
     */
    boolean arranging = false;

    /**
     * Rebuilds the hall list from the installed-app cache and asks for banner data. Called from
     * onCreateView and after classification finishes.
     */
    public void refreshList() {
        appResources = AppDataCache.getInstance(context).getInstalledAppResources(cacheDatabase);
        Game_MainActivity activity = (Game_MainActivity) context;
        // Only the first call per activity sends the type=in parameter: counter goes from 0 to 1,
        // and every later call sends null parameters.
        if (activity.counter == 0) {
            activity.counter = 1;
            Map<String, String> map = new HashMap<String, String>();
            map.put("type", "in");
            ApiRequests.requestHomeBanner(context, this, map);
        } else {
            ApiRequests.requestHomeBanner(context, this, null);
        }
        if (appResources != null && appResources.size() > 0) {
            noDataLayout = (RelativeLayout) rootView.findViewById(R.id.game_hall_listview_nodata);
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);

            // Keyed by package name, so if two resources share a package the later one wins.
            resourceMap = new HashMap();
            for (Object object : appResources) {
                AppResource resource = (AppResource) object;
                resourceMap.put(resource.appPackName, resource);
            }
            // The adapter rows come from syncMyGameStats run over database 0 and the package map.
            LinkedList data = AppDataCache.getInstance(context).syncMyGameStats(AppDataCache.getInstance(context).getDatabase(0),
                    resourceMap, this);
            if (mode == 1) {
                ApiRequests.requestMyGames(context, this, resourceMap);
                myGameMap = AppDataCache.getInstance(context).getGameHallMyGames(
                        AppDataCache.getInstance(context).getDatabase(0));
            } else if (mode == 2) {
                myGameMap = AppDataCache.getInstance(context).getGameHallMyGames(
                        AppDataCache.getInstance(context).getDatabase(0));
                // In mode 2 the server is asked only when the cache gives no map; reloadList does
                // not do this fallback.
                if (myGameMap == null) {
                    ApiRequests.requestMyGames(context, this, resourceMap);
                }
            } else if (mode == 3) {
                ApiRequests.requestMyGames(context, this, resourceMap);
            }
            ((Game_ListView) listView).setControl(controlFlag);
            listView.setDivider(null);
            adapter = new HallGameListAdapter(this, context, resourceMap, data);
            listView.setAdapter(adapter);
            // Must follow setAdapter, because fitListHeight reads the adapter's count and returns
            // early when no adapter is set.
            fitListHeight(listView);
        } else {
            // Covers both a null and an empty app list: the list is hidden and the no-data message
            // is shown.
            noDataLayout = (RelativeLayout) rootView.findViewById(R.id.game_hall_listview_nodata);
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText = (TextView) rootView.findViewById(R.id.game_hall_listview_nodata_tex2);
            // String.format places an opening and closing anchor tag into the resource text before
            // Html.fromHtml parses it; the touch listener, not the anchor, switches the screen to
            // the find tab.
            noDataText.setText(Html.fromHtml(String.format(getString(R.string.str_game_goto_download), "<a href=\"http://www.xxx.com\">",
                    "</a>")));
            noDataText.setOnTouchListener(new FindTouchListener(this));
        }

    }

    /**
     * Same rebuild as refreshList, except that it sends no banner request, has no mode-2 fallback
     * request, and uses NoDataTouchListener. onResume calls it on every resume after the first.
     */
    public void reloadList() {
        appResources = AppDataCache.getInstance(context).getInstalledAppResources(cacheDatabase);
        if (appResources != null && appResources.size() > 0) {
            noDataLayout = (RelativeLayout) rootView.findViewById(R.id.game_hall_listview_nodata);
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);

            resourceMap = new HashMap();
            for (Object object : appResources) {
                AppResource resource = (AppResource) object;
                resourceMap.put(resource.appPackName, resource);
            }
            LinkedList data = AppDataCache.getInstance(context).syncMyGameStats(AppDataCache.getInstance(context).getDatabase(0),
                    resourceMap, this);
            if (mode == 1) {
                ApiRequests.requestMyGames(context, this, resourceMap);
                myGameMap = AppDataCache.getInstance(context).getGameHallMyGames(
                        AppDataCache.getInstance(context).getDatabase(0));
            } else if (mode == 2) {
                myGameMap = AppDataCache.getInstance(context).getGameHallMyGames(
                        AppDataCache.getInstance(context).getDatabase(0));
            } else if (mode == 3) {
                ApiRequests.requestMyGames(context, this, resourceMap);
            }
            ((Game_ListView) listView).setControl(controlFlag);
            listView.setDivider(null);
            adapter = new HallGameListAdapter(this, context, resourceMap, data);
            listView.setAdapter(adapter);
            fitListHeight(listView);
        } else {
            noDataLayout = (RelativeLayout) rootView.findViewById(R.id.game_hall_listview_nodata);
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText = (TextView) rootView.findViewById(R.id.game_hall_listview_nodata_tex2);
            noDataText.setText(Html.fromHtml(String.format(getString(R.string.str_game_goto_download), "<a href=\"http://www.xxx.com\">",
                    "</a>")));
            noDataText.setOnTouchListener(new NoDataTouchListener(this));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.game_hall, container, false);

        listView = (ListView) rootView.findViewById(R.id.game_hall_listview);
        adPager = (ViewPager) rootView.findViewById(R.id.game_ad_viewPager);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.game_hall_loading);
        noNetLayout = (LinearLayout) rootView.findViewById(R.id.game_hall_ad_nonet);

        adLayout = (RelativeLayout) rootView.findViewById(R.id.game_hall_ad_root);
        adPointLayout = (LinearLayout) rootView.findViewById(R.id.game_ad_point_root);
        adScrollView = (MutiSearch_ScrollView) rootView.findViewById(R.id.game_hall_ad_scrollview);
        searchButton = (ImageButton) rootView.findViewById(R.id.game_btn_search);// 搜索
        synchroButton = (ImageButton) rootView.findViewById(R.id.game_btn_synchro);// 归类
        downloadButton = (ImageButton) rootView.findViewById(R.id.game_btn_download);// 下载管理

        redPoint = (ImageView) rootView.findViewById(R.id.red_point);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.game_tittle_root);
        titleLayout.setTag("download");
        // With no network, loading and ads are hidden and the no-net view is shown; setupAds just
        // below reverses this if cached ads give adCount > 0.
        if (AppConstants.networkState == -1) { // 无网络
            loadingLayout.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);
        }

        // A null argument makes setupAds fall back to the ads cached in cacheDatabase; the first
        // 3001 reply can replace the banner later only while adCount is still 0.
        setupAds(null);
        refreshList();
        bindButtons();
        return rootView;
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void handleMessage(Message msg) {
        // The two switches are independent, so a single message can be handled by both its what
        // value and its arg1 value.
        switch (msg.what) {
            case 1011 : // 分类结束
                // Game_MainActivity.currentActivity is a static reference, checked so the dialog
                // is not dismissed and toasts are not shown while that activity is finishing.
                if (classifyDialog != null && classifyDialog.isShowing() && !Game_MainActivity.currentActivity.isFinishing()) {
                    classifyDialog.dismiss();
                }
                // The list is rebuilt once classification is done.
                refreshList();
                arranging = false;
                if(!Game_MainActivity.currentActivity.isFinishing()){
                    ToastUtil.showShortToast(context, getString(R.string.str_game_hall_arrange_finish));
                    // Storing false stops the 5000 auto prompt from showing the dialog again.
                    PreferenceHelper.putPreference(context, "sys_parameter", "isShowAutoClassified", false);
                    // The cast keeps only the low 32 bits of the millisecond clock, so the tag is
                    // just a varying number.
                    int tag = (int) System.currentTimeMillis();
                    ConfigLoader loader = new ConfigLoader(context, this, 20, tag);
                    loader.load();
                }
                AppConstants.networkEnabled = false;
                break;
            case 1010 :
                if (classifyDialog != null) {
                    if (classifyDialog.isShowing()&&!Game_MainActivity.currentActivity.isFinishing())
                    {
                        // Progress update: arg1 is appended with a percent sign, so an arg1 of 40
                        // shows the progress text followed by "40%".
                        classifyDialog.setMessage(getResources().getString(R.string.autoCapacity)+msg.arg1+"%");
                        AppConstants.networkEnabled = false;
                    }
                }

                break;
            case 5000 :
                // The preference defaults to true, so the classify dialog opens automatically
                // until a classification finishes and stores false.
                boolean status = (Boolean) PreferenceHelper.getPreference(context, "sys_parameter", "isShowAutoClassified", true);
                if (status)
                {
                    showClassifyDialog();
                }
                break;
        }
        switch (msg.arg1) {
            case 3001 :
                if (msg.obj != null && msg.obj instanceof ListHolder) {
                    ListHolder holder = (ListHolder) msg.obj;
                    // Only the first non-empty banner reply is used while adCount is 0; for
                    // example, 5 items set adCount to 3 before setupAds rebuilds the pager.
                    if (holder.items != null && holder.items.size() > 0 && adCount == 0) {
                        int counts = holder.items.size();
                        if (counts % 2 == 0)
                            adCount = counts / 2;
                        else
                            adCount = counts / 2 + 1;
                        setupAds(holder.items);
                    }
                } else
                    Logger.log("GameHallAd", msg.arg1 + ":" + msg.obj);
                break;

            case 3002 :
                // Any reply that is not a HashMap is only logged, and the existing myGameMap is
                // kept.
                if (msg.obj instanceof HashMap) {
                    if (msg.obj != null) {
                        myGameMap = (HashMap) msg.obj;
                    }
                } else
                    Logger.log("GameHallMyGame", msg.arg1 + ":" + msg.obj);
                break;
        }
    }

    /**
     * Animates only the x offset, from the view's current left edge to the target left. When the
     * animation ends, SlideAnimationListener lays the view out at the full target bounds.
     */
    public void slideView(View view, int left, int top, int right, int bottom, long duration) {
        TranslateAnimation animation = new TranslateAnimation(0, left - view.getLeft(), 0,
                0);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(duration);

        animation.setAnimationListener(new SlideAnimationListener(this, view, left, top, right, bottom));

        view.startAnimation(animation);
    }

    public void updateItemStyle(View convertView, View visibleLayout, View hidLayout) {
        // The game_name view's tag holds the row's package name; rows without a String tag are
        // skipped.
        Object idTag = convertView.findViewById(R.id.game_name).getTag();

        if (idTag != null && idTag instanceof String) {
            String packageName = (String) idTag;
            if (myGameMap != null) {
                GuideInfo gameHallGame = (GuideInfo) myGameMap.get(packageName);
                if (gameHallGame != null) {
                    // A guideId of "0" shows the alternate layout and binds no buttons.
                    if ("0".equals(gameHallGame.guideId)) {
                        visibleLayout.setVisibility(View.GONE);
                        hidLayout.setVisibility(View.VISIBLE);
                    } else {
                        Object holderObj = convertView.getTag();
                        // Styling only happens when the row's tag is a HallGameViewHolder, since
                        // the text views and buttons are reached through it.
                        if (holderObj != null && holderObj instanceof HallGameViewHolder) {
                            visibleLayout.setVisibility(View.VISIBLE);
                            hidLayout.setVisibility(View.GONE);
                            HallGameViewHolder viewHolder = (HallGameViewHolder) holderObj;
                            viewHolder.introText.setTextColor(getResources().getColor(R.color.WHITE));
                            viewHolder.guideText.setTextColor(getResources().getColor(R.color.WHITE));
                            viewHolder.commentText.setTextColor(getResources().getColor(R.color.WHITE));

                            viewHolder.image1.setBackgroundResource(R.drawable.game_pic_introduce2);
                            viewHolder.image2.setBackgroundResource(R.drawable.game_pic_strategy2);
                            viewHolder.image3.setBackgroundResource(R.drawable.game_pic_discuss2);
                            int number = 0;
                            // A missing or non-numeric numGuide counts as 0, which leaves the tip
                            // layout as it was.
                            try {
                                number = Integer.parseInt(gameHallGame.numGuide);
                            } catch (Exception e) {
                            }
                            if (number > 0) {
                                viewHolder.tipLayout.setVisibility(View.VISIBLE);
                                viewHolder.tipText.setText(gameHallGame.numGuide);
                            }

                            // New listeners are bound on every call, so each one carries the
                            // GuideInfo for the row as it is now.
                            viewHolder.introBtn.setOnClickListener(new DetailClickListener(this, gameHallGame));
                            viewHolder.guideBtn.setOnClickListener(new GuideClickListener(this, gameHallGame));
                            viewHolder.commentBtn.setOnClickListener(new CommentClickListener(this, gameHallGame));
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the list to a height that fits all of its rows, using a fixed 82dp for every row
     * instead of measuring them.
     */
    public void fitListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }

        // 每一项按固定的 82dp 高度计算
        int totalHeight = 0;
        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            totalHeight += ConvertUtil.dpToPx(context, 82);
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int divideHeight = listView.getDividerHeight();
        // For example, if dpToPx(82) returns 246, then 3 rows give 738 plus 2 dividers; after
        // setDivider(null) the divider height is 0.
        params.height = totalHeight + (adapter.getCount() - 1) * divideHeight;
        listView.setLayoutParams(params);
    }

    /**
     * Created when the fragment is constructed; HallHandler passes every message to handleMessage,
     * and onCreate posts 5000 through it.
     */
    Handler handler = new HallHandler(this);

    int pendingCount = 0;
    int lastCount = 0;

    /**
     * Starts Game_DetailActivity with four string extras; append is null for a plain detail view,
     * or a section marker such as "guide" or "comment".
     */
    public void openDetail(String id, String from, String name, String append) {
        Intent intent = new Intent(context, Game_DetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("from", from);
        intent.putExtra("name", name);
        intent.putExtra("append", append);
        startActivity(intent);
    }

    /**
     * AdScrollThread, which setupAds starts when it is not alive.
     */
    Thread dataThread = new AdScrollThread(this);

    /**
     * Moves the banner pager to the page index carried in msg.what.
     */
    Handler adPagerHandler = new AdPagerHandler(this);

    public void setupAds(List data) {
        // Cached ads are used only when the caller passes none and no page count has been set yet.
        if (data == null && adCount == 0) {
            data = AppDataCache.getInstance(context).getGameHallAds(cacheDatabase);
            if (data != null && data.size() > 0) {
                int counts = data.size();
                if (counts % 2 == 0)
                    adCount = counts / 2;
                else
                    adCount = counts / 2 + 1;
            }
        }

        if (adCount > 0) {
            loadingLayout.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);
            Logger.log("AdCounts", "ad icon counts：" + data.size());
            adPointLayout.removeAllViews();
            // Each dot's id is its page index, which AdPageChangeListener relies on; the first dot
            // has no left margin, and every later one gets a 6dp margin.
            for (int i = 0; i < adCount; i++) {
                ImageView image = new ImageView(context);
                image.setBackgroundResource(R.drawable.game_point0);
                image.setId(i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ConvertUtil.dpToPx(context,
                        7),
                        ConvertUtil.dpToPx(context, 7));

                if (i == 0) {
                    currentPoint = image;
                } else {
                    layoutParams.leftMargin = ConvertUtil.dpToPx(context, 6);
                }

                adPointLayout.addView(image, layoutParams);
            }

            currentPoint.setBackgroundResource(R.drawable.game_point1);

            AdPagerAdapter pagerAdapter = new AdPagerAdapter(this, getChildFragmentManager(), data);
            adPager.setAdapter(pagerAdapter);
            // Starts on page 0 so the pager matches the highlighted first dot.
            adPager.setCurrentItem(0);
            adPager.setOnPageChangeListener(new AdPageChangeListener(this));
        }

        // After onDestroy() sets dataThread to null, it is never started again.
        if (dataThread != null && !dataThread.isAlive())
            dataThread.start();
    }

    // --------------------------------监听接口实现区--------------------------------------//
    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onDisconnected() {

    }
    // ----------------------------------------------------------------//

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Databases are opened here before any view exists: 1 is the cache read by setupAds and
        // refreshList, and 0 holds my-game data.
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        cacheDatabase = AppDataCache.getInstance(context).getDatabase(1);
        myGameDatabase = AppDataCache.getInstance(context).getDatabase(0);
        adPointSize = ConvertUtil.dpToPx(context, 23);
        // The 5000 message is queued, not handled directly, so the auto classify check runs after
        // onCreate returns.
        Message message = handler.obtainMessage();
        message.what = 5000;
        handler.sendMessage(message);
    }

    /**
     * The red dot is visible only while SharedLists.pendingSet has entries.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SharedLists.pendingSet.size() > 0) {
            redPoint.setVisibility(View.VISIBLE);
        } else
            redPoint.setVisibility(View.GONE);

        // The first resume only scrolls to the top and skips the reload, since onCreateView has
        // just built the list: 0 becomes 1, then 2. Later resumes find 2 or more and reload.
        if (resumeCount == 0) {
            adScrollView.smoothScrollTo(0, 0);
            resumeCount = 1;
        }
        if (resumeCount != 1) {
            reloadList();
            arranging = false;
        }
        resumeCount++;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The network flag is cleared here, in onDestroy, and on classify progress and finish
        // messages.
        AppConstants.networkEnabled = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting this to null stops any later setupAds call from starting the thread.
        dataThread = null;
        AppConstants.networkEnabled = false;
    }
}
