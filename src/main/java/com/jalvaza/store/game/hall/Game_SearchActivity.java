/*
 * Runs the game search screen. It shows stored search history in mainList, newest first, and
 * suggestion results in suggestList, with a tip text when there is no history. Typing goes to
 * GameSearchTextWatcher, search starts a SearchRecommendTask for a text, and a
 * SearchMessageHandler is held in the public handler field. The static accessors at the end expose
 * the private lists, adapters, views and database to code outside the class, so those fields act
 * as shared state. openDetail opens Game_DetailActivity for a chosen item, marked as coming from
 * search.
 */
package com.jalvaza.store.game.hall;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.news.BaseFragmentActivity;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.AppDataCache;
import unnamed.SearchMessageHandler;
import unnamed.BackClickListener;
import unnamed.SuggestItemClickListener;
import unnamed.SearchResultClickListener;
import unnamed.GameSearchTextWatcher;
import unnamed.ClearInputClickListener;
import unnamed.ClearHistoryClickListener;
import unnamed.SearchRecommendTask;
import unnamed.SearchHistoryAdapter;
import unnamed.SearchRecommendAdapter;

public class Game_SearchActivity extends BaseFragmentActivity {

	private Context context;
	private ListView suggestList, mainList;
	private EditText searchEdit;
	private Button cancelButton;
	private Button cleanButton;
	private RelativeLayout returnLayout;
	private TextView tipView;
	private SQLiteDatabase database;
	private SearchHistoryAdapter resultAdapter = null;
	private SearchRecommendAdapter suggestAdapter = null;
	/**
	 * The reversed copy of historyList that resultAdapter shows; it is cleared and refilled in
	 * place, so the adapter built on it can be refreshed with notifyDataSetChanged.
	 */
	private ArrayList historyItems = new ArrayList();
	/**
	 * Raw history as read from the database, in stored order; reloaded on every resume.
	 */
	private ArrayList historyList = new ArrayList();
	/**
	 * Can be replaced through setSuggestItems; onResume builds a new suggestion adapter over
	 * whatever list it holds at that moment.
	 */
	private ArrayList suggestItems = new ArrayList();
	/**
	 * Read and set only through the static accessors in this class.
	 */
	private Boolean searchPending = false;
	public Handler handler = new SearchMessageHandler(this);
	public String keyword;

	public void search(String str) {
		new SearchRecommendTask(this, str).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game_search);
		context = this;
		// Index 0 is the same database the download activity keeps as its download database.
		database = AppDataCache.getInstance(this).getDatabase(0);
		// findViews must run before setListeners and the return-layout listener, or the views
		// would still be null.
		findViews();
		setListeners();
		returnLayout.setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected void onResume(){
		super.onResume();
		AppConstants.networkEnabled = false;
		// Reloaded on each resume, so history changes made while the screen was away appear on
		// return.
		historyList.clear();
		historyList.addAll((AppDataCache.getInstance(this).getGameHisData(database)));
		if (historyList.size() > 0) {
			historyItems.clear();
			// Newest entries first
			for (int index = historyList.size(); index > 0; index--) {
				// The index runs from size down to 1 and reads index - 1, so stored [a, b, c]
				// becomes [c, b, a].
				historyItems.add((String) historyList.get(index - 1));
			}
			// The first resume with history creates the adapter; later resumes only notify it of
			// the refilled list.
			if (resultAdapter != null) {
				resultAdapter.notifyDataSetChanged();
			} else {
				resultAdapter = new SearchHistoryAdapter(this, historyItems);
				mainList.setAdapter(resultAdapter);
			}
		} else {
			// With no history, both lists are hidden and the no-history tip is shown instead.
			mainList.setVisibility(View.GONE);
			suggestList.setVisibility(View.GONE);
			tipView.setVisibility(View.VISIBLE);
			tipView.setText(getString(R.string.str_game_no_history));
		}

		// A fresh suggestion adapter is set on every resume, even when the suggestion list is
		// empty.
		suggestAdapter = new SearchRecommendAdapter(this, suggestItems);
		suggestList.setAdapter(suggestAdapter);
	}
	private void findViews() {
		suggestList = (ListView) findViewById(R.id.suglist);
		mainList = (ListView) findViewById(R.id.mainlist);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		returnLayout = (RelativeLayout) findViewById(R.id.game_detail_return);
		cleanButton = (Button) findViewById(R.id.clean);
		tipView = (TextView) findViewById(R.id.tishi);
	}

	private void setListeners() {
		mainList.setOnItemClickListener(new SuggestItemClickListener(this));
		suggestList.setOnItemClickListener(new SearchResultClickListener(this));
		searchEdit.addTextChangedListener(new GameSearchTextWatcher(this));
		cancelButton.setOnClickListener(new ClearInputClickListener(this));
		cleanButton.setOnClickListener(new ClearHistoryClickListener(this));
	}

	/**
	 * Extras carry id, from, name and append, plus search set to the string "true" so the detail
	 * screen can tell it was opened from search.
	 */
	public void openDetail(String id, String cpack, String name, String sjBaoming) {
		Intent intent = new Intent(context, Game_DetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("from", cpack);
		intent.putExtra("name", name);
		intent.putExtra("append", sjBaoming);
		intent.putExtra("search", "true");
		startActivity(intent);
	}

	@Override
	public void onConnected() {

	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	public Handler getHandler() {
		return null;
	}

	@Override
	public void onDisconnected() {

	}

	/**
	 * These static accessors let code holding an activity reference reach its private views,
	 * lists, adapters and database.
	 */
	public static ListView getMainList(Game_SearchActivity activity) {
		return activity.mainList;
	}

	public static void setSearchPending(Game_SearchActivity handler, Boolean bool) {
		handler.searchPending = bool;
	}

	/**
	 * Only the reference is replaced; a suggestion adapter built earlier over the old list is not
	 * rebuilt here.
	 */
	public static void setSuggestItems(Game_SearchActivity handler, ArrayList list) {
		handler.suggestItems = list;
	}

	public static ListView getSuggestList(Game_SearchActivity handler) {
		return handler.suggestList;
	}

	public static TextView getTipView(Game_SearchActivity handler) {
		return handler.tipView;
	}

	public static SearchRecommendAdapter getSuggestAdapter(Game_SearchActivity activity) {
		return activity.suggestAdapter;
	}

	public static EditText getSearchEdit(Game_SearchActivity activity) {
		return activity.searchEdit;
	}

	public static ArrayList getSuggestItems(Game_SearchActivity activity) {
		return activity.suggestItems;
	}

	public static ArrayList getHistoryList(Game_SearchActivity activity) {
		return activity.historyList;
	}

	public static Context getContext(Game_SearchActivity activity) {
		return activity.context;
	}

	public static SQLiteDatabase getDatabase(Game_SearchActivity activity) {
		return activity.database;
	}

	public static Button getCancelButton(Game_SearchActivity activity) {
		return activity.cancelButton;
	}

	public static ArrayList getHistoryItems(Game_SearchActivity activity) {
		return activity.historyItems;
	}

	public static SearchHistoryAdapter getResultAdapter(Game_SearchActivity activity) {
		return activity.resultAdapter;
	}

	public static Boolean isSearchPending(Game_SearchActivity handler) {
		return handler.searchPending;
	}
}
