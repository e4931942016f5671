/*
 * Shows a paged list of games for one type, first from rows cached under "hot_<type>" and then
 * from network pages. requestPage runs only from updateFooter, which either marks the list
 * complete or sends a type-2203 GameListLoader request with lastGameId, page and type. Replies
 * arrive through HotGameHandler at handleMessage, which keeps only the reply whose arg1 matches
 * the latest requestId and appends its games to allGames. The list view's tag holds the paging
 * state that HotGameScrollListener checks before loading more, and onDestroyView resets the paging
 * fields so a new view starts over.
 */
package unnamed;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.game.GameNoNetworkShow;

import java.util.LinkedList;

public class HotGameFragment extends Fragment implements HandlerHost {
    private Activity activity;
    private HotGameAdapter adapter;
    private AppDataCache dbManager;
    /**
     * Rows read from the cache in onCreateView; showGames clears it on every network result.
     */
    LinkedList gameList;
    private SQLiteDatabase database;
    /**
     * Page position from the pager, -1 until set; sent as "t" and used in the cache key.
     */
    int type;
    private GameNoNetworkShow noNetworkView;
    private LinearLayout refreshLayout;
    ListView listView;

    public HotGameFragment() {
        type = -1;
        allGames = new LinkedList();
        needScrollToTop = false;
        loadedCount = 0;
        lastGameId = "";
        page = 1;
        loadState = 1;
        requestId = -1;
        handler = new HotGameHandler(this);
    }

    /**
     * Sets the same defaults as the no-argument constructor, then overrides type and stores it as
     * "type" in the arguments, which onCreate reads back when the system recreates the fragment.
     * HotGamePagerAdapter passes the page position (0 to 2) here.
     */
    public HotGameFragment(int type) {
        this.type = -1;
        allGames = new LinkedList();
        needScrollToTop = false;
        loadedCount = 0;
        lastGameId = "";
        page = 1;
        loadState = 1;
        requestId = -1;
        handler = new HotGameHandler(this);
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    /**
     * Copied from a reply's continue value: 1 lets updateFooter request the next page, 0 makes it
     * show the load_full text.
     */
    private int loadState;
    LinkedList allGames;
    private boolean needScrollToTop;
    // listview的布局
    View footerView;
    TextView footerMoreText;

    ProgressBar footerProgress;
    int loadedCount;
    /**
     * Id of the last game in allGames, sent as "l" with the next request; empty before the first
     * reply.
     */
    private String lastGameId;
    int page;
    /**
     * Id of the newest request; -1 until one is sent.
     */
    private int requestId;

    public Handler handler;

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {
    }

    /**
     * Tag 3 stops the scroll listener, which loads only on tag 1. A continue value of 0 takes
     * effect at the next scroll to the footer, because showGames first resets the tag to 1.
     */
    final void updateFooter() {
        if (loadState == 0) {
            if (listView != null) {
                listView.setTag(3);
            }
            footerMoreText.setText(R.string.load_full);
            footerMoreText.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.GONE);
        } else if (loadState == 1) {
            requestPage();
        }
    }

    /**
     * When AppConstants.networkState is -1, no request is sent and only the views change.
     */
    private void requestPage() {
        if (AppConstants.networkState != -1) {
            noNetworkView.setVisibility(View.GONE);
            if (listView.getVisibility() == View.GONE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            // The cast keeps the low 32 bits of the clock, which still differ between requests
            // sent at different milliseconds.
            requestId = (int) System.currentTimeMillis();
            // These map to requestGames as l = lastGameId, p = page, t = type and an empty
            // category id; for type 2 the cache key becomes "hot_2".
            new GameListLoader(getActivity(), this, 2203).request(requestId,
                    lastGameId + "", page, type + "", "");
        } else {
            // Without a network, a list already on screen keeps its rows and showError sets tag 1
            // so a later scroll can retry; otherwise the no-network view takes the list's place.
            if (refreshLayout.getVisibility() == View.GONE
                    && listView.getVisibility() == View.VISIBLE) {
                footerMoreText.setVisibility(View.VISIBLE);
                footerMoreText.setText("更多");
                footerProgress.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                showError(null);
            } else {
                footerMoreText.setText("");
                footerMoreText.setVisibility(View.VISIBLE);
                footerProgress.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Needs footerView and adapter, which onCreate() creates, to be set before this runs.
        View view = inflater.inflate(R.layout.game_find_hot, container, false);
        refreshLayout = (LinearLayout) view.findViewById(R.id.today_refresh);
        noNetworkView = (GameNoNetworkShow) view.findViewById(R.id.today_nonetwork);
        noNetworkView.findViewById(R.id.setnonetbutton).setVisibility(View.GONE);
        listView = (ListView) view.findViewById(R.id.lv_hot);
        listView.setDivider(null);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new HotGameItemClickListener(this));
        listView.setOnScrollListener(new HotGameScrollListener(this));

        if (adapter.getCount() == 0) {
            gameList = dbManager.getGameFindByType(database, "hot_"
                    + type);
            if (gameList.size() == 0) {
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
            }
            // The new adapter shows the cached rows in place of the onCreate adapter built on
            // allGames.
            adapter = new HotGameAdapter(activity, gameList, type);
            listView.setAdapter(adapter);
            // With loadState at its initial 1, this sends the first request.
            updateFooter();
        }
        return view;
    }

    @Override
    public void handleMessage(Message message) {
        // The loading view is hidden for every reply; a null payload only shows a toast.
        refreshLayout.setVisibility(View.GONE);
        if (message.obj == null) {
            ToastUtil.showLongToast(getActivity(), "加载数据有误，请重新再试！");
            return;
        }
        if (message.what == 2203) {
            if (message.obj instanceof String) {
                String errorMsg = (String) message.obj;
                showError(errorMsg);
            } else {
                GameListResponse response = (GameListResponse) message.obj;
                GameListPage hots = response.getPage();
                if (hots == null || listView == null) {
                    showError(null);
                } else {
                    // loadState is taken only from the answer to the latest request, the only one
                    // shown.
                    if (requestId == message.arg1) {
                        loadState = hots.continueFlag;
                        showGames(hots);
                    }
                }
            }
        }
    }

    public void showError(String errorMsg) {
        Logger.log("ly", "请求排行列表返回错误消息"
                + errorMsg);
        footerProgress.setVisibility(View.GONE);
        if (listView != null) {
            listView.setTag(1);
            listView.setSelection(0);
        }
    }

    /**
     * The adapter always receives every game loaded so far, not just the new page.
     */
    public void showGames(GameListPage hots) {
        if (hots == null || hots.games == null) {
            return;
        }
        // Dropping the cached rows once network data arrives also lets the scroll listener start
        // advancing page.
        if (gameList != null) {
            gameList.clear();
        }
        refreshLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        allGames.addAll(hots.games);
        lastGameId = ((GameInfo) allGames.getLast()).id + "";
        hots.games = allGames;
        if (allGames.size() == 0) {
            listView.setTag(Integer.valueOf(4));
            footerMoreText.setText(R.string.load_empty);
            footerMoreText.setVisibility(View.VISIBLE);
        }
        footerProgress.setVisibility(View.GONE);
        if (listView != null) {
            adapter.updateData(hots);
            listView.setTag(1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = getActivity();
        if (getArguments() != null)
            type = getArguments().getInt("type", -1);
        dbManager = AppDataCache.getInstance(activity);
        database = AppDataCache.getInstance(activity).getDatabase(1);

        adapter = new HotGameAdapter(activity, allGames, type);
        // The footer is built once per fragment and added to each new list view in onCreateView.
        footerView = getActivity().getLayoutInflater().inflate(
                R.layout.game_find_listview_footer, null);
        footerMoreText = (TextView) footerView
                .findViewById(R.id.listview_foot_more);
        footerMoreText.setTextColor(Color.WHITE);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.listview_foot_progress);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // needScrollToTop is set in onDestroyView(), so the list returns to the top the next time this runs.
        if (needScrollToTop) {
            listView.setSelection(0);
            needScrollToTop = false;
        }
        adapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Resets paging so the next view starts at page 1 with an empty lastGameId, a fresh allGames
     * list and a scroll to the top.
     */
    @Override
    public void onDestroyView() {
        System.out.println("HotGameFragment--->onDestroyView");
        if (adapter != null) {
            adapter.clear();
            allGames = new LinkedList();
        }
        lastGameId = "";
        page = 1;
        loadState = 1;
        needScrollToTop = true;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
