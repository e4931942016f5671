/*
 * Shows recent searches and search suggestions in two lists backed by SearchState.recentSearches
 * and SearchState.searchResults, with one shown at a time. The lists and adapters are static, so
 * other code can call notifyAdapters and showSuggestions, but these only work once onCreate has
 * run initLists. A click on either list opens the row text through a VIEW intent, either as a web
 * address or as a search query. Suggestion clicks are also written to history through AppDataCache
 * and TravelDataFetcher, and the final history row clears all history instead of opening anything.
 */
package com.jalvaza.store.mutisearch.commsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppConstants;
import unnamed.AppDataCache;
import unnamed.SearchState;
import unnamed.HistoryAdapter;
import unnamed.Page1SecondTouchListener;
import unnamed.Page1TouchListener;
import unnamed.StringUtils;
import unnamed.SuggestListAdapter;
import unnamed.TravelDataFetcher;

public class MutiSearch_SubInput_page1 extends Activity implements AdapterView.OnItemClickListener {

    private static ListView sugList, mainList;
    private static HistoryAdapter mainAdapter = null;
    private Context context;
    private static SuggestListAdapter sugAdapter = null;

    /**
     * Skips adapters that are still null, so it can be called before the activity is created.
     */
    public static void notifyAdapters() {
        if (mainAdapter != null) {
            mainAdapter.notifyDataSetChanged();
        }
        if (sugAdapter != null) {
            sugAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike notifyAdapters, this uses the views directly, so sugList and mainList must already be
     * set by initLists.
     */
    public static void showSuggestions(boolean show) {
        if (show) {
            sugList.setVisibility(View.VISIBLE);
            mainList.setVisibility(View.GONE);
        } else {
            mainList.setVisibility(View.VISIBLE);
            sugList.setVisibility(View.GONE);
        }

    }

    /**
     * A web address is any run of non-slash characters ending in one of these suffixes, in any
     * case. Because find() searches anywhere in the key, "abc.cn/page" matches at "abc.cn", while
     * "hello world" does not match.
     */
    String urlRegex = "[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)";

    Pattern urlPattern = Pattern.compile(urlRegex, Pattern.CASE_INSENSITIVE);

    private void initLists() {
        // Both ids come from the fragment1 layout, and onItemClick tells the two lists apart by
        // these same ids.
        sugList = (ListView) findViewById(R.id.suglist);
        mainList = (ListView) findViewById(R.id.mainlist);
        mainAdapter = new HistoryAdapter(this, SearchState.recentSearches);
        mainList.setAdapter(mainAdapter);
        sugAdapter = new SuggestListAdapter(this, SearchState.searchResults);
        sugList.setAdapter(sugAdapter);
    }

    private void bindListeners() {
        mainList.setOnItemClickListener(this);
        sugList.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mutisearchsubinput_fragment1);
        context = this;
        // Kept for the history inserts made in onItemClick.
        database = AppDataCache.getInstance(context).getDatabase(0);
        initLists();
        bindListeners();

        mainList.setOnTouchListener(new Page1TouchListener(this));
        sugList.setOnTouchListener(new Page1SecondTouchListener(this));
    }

    private SQLiteDatabase database;

    // 点击历史列表和搜索列表的绚烂事件
    @Override
    public void onItemClick(AdapterView adapter, View view, int position, long id) {
        Uri uri = null;
        if (adapter.getId() == R.id.mainlist) {
            String key = ((TextView) view.findViewById(R.id.simple_item_1)).getText().toString().trim();
            // Clearing needs both this row text and the last position, so a history entry with the
            // same text anywhere else is opened like any other. Stored records are cleared first,
            // then the in-memory list, and then the list is redrawn.
            if (key.equals("清除历史数据") && position == (SearchState.recentSearches.size() - 1)) {
                TravelDataFetcher travelDataFetcher = new TravelDataFetcher();
                travelDataFetcher.clearRecords(context);
                SearchState.recentSearches.clear();
                mainAdapter.notifyDataSetChanged();
            } else {
                Intent historyIntent = new Intent();
                historyIntent.setAction(Intent.ACTION_VIEW);
                try {
                    Matcher matcher = urlPattern.matcher(key);
                    if (!StringUtils.isEmpty(key) && matcher.find()) {
                        if (!key.startsWith("http://") && !key.startsWith("https://"))
                            uri = Uri.parse("http://" + key);
                        else
                            uri = Uri.parse(key);
                    } else {
                        // The query is appended as the k parameter, URL-encoded as UTF-8 so that
                        // spaces and non-ASCII text survive; "a b" is sent as a+b.
                        uri = Uri.parse(AppConstants.searchApiUrl + AppConstants.channelCode + "&k="
                                + URLEncoder.encode(key, "UTF-8"));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                historyIntent.setData(uri);
                startActivity(historyIntent);

            }
        }
        if (adapter.getId() == R.id.suglist) {
            String key = ((TextView) view.findViewById(R.id.simple_item_1)).getText().toString().trim();
            Intent sugIntent = new Intent();
            sugIntent.setAction(Intent.ACTION_VIEW);
            try {
                Matcher matcher = urlPattern.matcher(key);
                // Same address-or-search choice as for history rows.
                if (!StringUtils.isEmpty(key) && matcher.find()) {
                    if (!key.startsWith("http://") && !key.startsWith("https://"))
                        uri = Uri.parse("http://" + key);
                    else
                        uri = Uri.parse(key);
                } else
                    uri = Uri.parse(AppConstants.searchApiUrl + AppConstants.channelCode + "&k="
                            + URLEncoder.encode(key, "UTF-8"));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            // At most 10 entries are kept. The shown list is newest first and ends with the clear
            // row, so once it holds more than 9 entries the oldest (just before that row) is
            // deleted before the new key is inserted. The list itself is not changed here, which
            // is why onResume refreshes the adapter.
            if (!SearchState.recentSearches.contains(key)) {
                if (SearchState.recentSearches.size() > 10) {
                    TravelDataFetcher travelDataFetcher = new TravelDataFetcher();
                    travelDataFetcher.addRecord(context, (String) SearchState.recentSearches.get(SearchState.recentSearches.size() - 2));
                    AppDataCache.getInstance(context).insertMsHisData(database, key);
                } else {
                    AppDataCache.getInstance(context).insertMsHisData(database, key);
                }

            } else {
                // A key already in the list is passed to TravelDataFetcher.addRecord itself and is
                // then inserted again.
                TravelDataFetcher travelDataFetcher = new TravelDataFetcher();
                travelDataFetcher.addRecord(context, key);
                AppDataCache.getInstance(context).insertMsHisData(database, key);
            }
            sugIntent.setData(uri);
            startActivity(sugIntent);
        }
    }

    // 重新恢复后刷新历史列表
    @Override
    protected void onResume() {
        super.onResume();
        mainAdapter.notifyDataSetChanged();
        // Every resume sets the shared networkEnabled flag back to false.
        AppConstants.networkEnabled = false;
    }

}
