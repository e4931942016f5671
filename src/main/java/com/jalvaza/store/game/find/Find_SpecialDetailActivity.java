/*
 * Shows the pages of one game special topic in a ViewPager, titled from the "name" extra and keyed
 * by the "id" extra. onCreate first fills the pager from items cached in the database for that id.
 * Unless the network state is -1, it then asks GameListLoader with code 2207 for fresh data.
 * handleMessage later swaps in an adapter over the response items. Each of these steps redraws the
 * dot indicator through SpecialSubjectFragment.createPointIndicator, with position 0.
 */
package com.jalvaza.store.game.find;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.game.GameNoNetworkShow;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppDataCache;
import unnamed.SpecialDetailCloseClickListener;
import unnamed.GameListLoader;
import unnamed.HandlerHost;
import unnamed.SpecialDetailData;
import unnamed.SpecialDetailHandler;
import unnamed.SpecialDetailPageListener;
import unnamed.SpecialDetailResponse;
import unnamed.SpecialSubjectFragment;
import unnamed.SpecialDetailPagerAdapter;

/**
 *游戏专题详情界面
 */
public class Find_SpecialDetailActivity extends FragmentActivity implements
		HandlerHost {
	private RelativeLayout backView;
	private TextView titleView;
	private ImageView pointIndicator;
	private GameNoNetworkShow noNetworkView;
	private LinearLayout loadingView;
	private ViewPager viewPager;
	private Context context = this;
	/**
	 * Items from the latest response; onCreate sets it to an empty list, and only handleMessage
	 * replaces it.
	 */
	private List items;
	/**
	 * Items read from the database in onCreate; null before then, and may be null or empty
	 * afterwards.
	 */
	private List cachedItems;
	private SpecialDetailPagerAdapter adapter;
	private SQLiteDatabase db;
	private AppDataCache cache;
	/**
	 * Handed out by getHandler() as this activity's HandlerHost handler.
	 */
	public Handler handler = new SpecialDetailHandler(this);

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
	 * These accessors return the fields themselves, not copies, so a caller holding an old
	 * reference will not see a list that handleMessage replaces later.
	 */
	public static List getItems(Find_SpecialDetailActivity activity) {
		return activity.items;
	}

	public static ImageView getIndicator(Find_SpecialDetailActivity activity) {
		return activity.pointIndicator;
	}

	public static Context getContext(Find_SpecialDetailActivity activity) {
		return activity.context;
	}

	public static List getCachedItems(Find_SpecialDetailActivity activity) {
		return activity.cachedItems;
	}

	/** 根据网络状态显示或隐藏无网络提示 */
	private void showNetworkState() {
		// A networkState of -1 counts as offline. The spinner is then hidden and the no-network
		// view shown in its place.
		if (AppConstants.networkState != -1) {
			noNetworkView.setVisibility(View.GONE);

		} else {
			loadingView.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Each accepted response builds a new adapter over its own items, replacing the one over
	 * cachedItems that onCreate set up.
	 */
	@Override
	public void handleMessage(Message msg) {
		// A String payload is dropped before the spinner is hidden, so the loading view stays
		// visible. A null response, detail or item list hides the spinner but keeps the current
		// pages.
		if (isFinishing() || msg.obj instanceof String) {
			return;
		}

		loadingView.setVisibility(View.GONE);

		SpecialDetailResponse resp = (SpecialDetailResponse) msg.obj;
		if (resp == null) {
			return;
		}

		SpecialDetailData detailList = resp.getDetail();
		if (detailList == null || detailList.items == null) {
			return;
		}

		this.items = detailList.items;
		adapter = new SpecialDetailPagerAdapter(this.getSupportFragmentManager(),
				items, this);
		viewPager.setAdapter(adapter);

		if (items != null && items.size() > 1) {
			pointIndicator.setImageBitmap(SpecialSubjectFragment
					.createPointIndicator(items.size(), 0, context,
							R.drawable.game_point0,
							R.drawable.game_point1, 25));
		}
		// This call runs for any list size, so one item or an empty list also gets an indicator
		// image; with 4 items it repeats the call above with the same arguments.
		pointIndicator.setImageBitmap(SpecialSubjectFragment
				.createPointIndicator(items.size(), 0, context,
						R.drawable.game_point0,
						R.drawable.game_point1, 25));
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.game_find_special_subject_second);

		cache = AppDataCache.getInstance(this);
		db = AppDataCache.getInstance(this).getDatabase(1);

		Intent intent = getIntent();
		String idStr = intent.getStringExtra("id");
		String str = intent.getStringExtra("name");

		titleView = (TextView) findViewById(R.id.zhuanti);
		titleView.setText(str);
		loadingView = (LinearLayout) findViewById(R.id.today_refresh);
		noNetworkView = (GameNoNetworkShow) findViewById(R.id.today_nonetwork);
		noNetworkView.findViewById(R.id.setnonetbutton).setVisibility(
				View.GONE);
		backView = (RelativeLayout) findViewById(R.id.back);
		backView.setOnClickListener(new SpecialDetailCloseClickListener(this));

		// The millisecond clock is narrowed to int, which keeps only its low 32 bits, and is sent
		// as the first request argument.
		int time = (int) System.currentTimeMillis();

		viewPager = (ViewPager) findViewById(R.id.detailViewPager);
		pointIndicator = (ImageView) findViewById(R.id.ad_point);

		// Starting with an empty list makes the adapter count 0, so the cache branch below always
		// runs on creation.
		items = new ArrayList(); // 初始定为空
		adapter = new SpecialDetailPagerAdapter(this.getSupportFragmentManager(),
				items, this);
		viewPager.setAdapter(adapter);

		viewPager.setOnPageChangeListener(new SpecialDetailPageListener(this));

		/** 加载缓存数据 */
		if (adapter != null && adapter.getCount() == 0) {

			// Integer.parseInt throws NumberFormatException when the "id" extra is missing or not
			// a number, which ends onCreate here.
			cachedItems = cache.loadGameSpecialDetails(db,
					Integer.parseInt(idStr));
			// The spinner is hidden only when the cache has items; otherwise it stays until a
			// response arrives or the offline branch hides it.
			if (cachedItems != null && cachedItems.size() > 0) {
				loadingView.setVisibility(View.GONE);

			}
			adapter = new SpecialDetailPagerAdapter(getSupportFragmentManager(),
					cachedItems, this);
			viewPager.setAdapter(adapter);

		}
		/** 检测网络连接 */
		if (AppConstants.networkState != -1) {
			new GameListLoader(this, this, 2207)
					.request(time, idStr);
		} else {
			loadingView.setVisibility(View.GONE);
		}

		// items is still the empty list here because the response arrives later through the
		// handler, so the cached branch decides the indicator.
		if (items != null && items.size() > 1) {
			pointIndicator.setImageBitmap(SpecialSubjectFragment
					.createPointIndicator(items.size(), 0, context,
							R.drawable.game_point0,
							R.drawable.game_point1, 25));
		} else if (cachedItems != null && cachedItems.size() > 1) {
			pointIndicator.setImageBitmap(SpecialSubjectFragment
					.createPointIndicator(cachedItems.size(), 0, context,
							R.drawable.game_point0,
							R.drawable.game_point1, 25));
		}
		// This second block also draws for a single item: with 3 cached items it repeats the first
		// block's image, and with 1 it is the only draw.
		if (items != null && items.size() > 0) {
			pointIndicator.setImageBitmap(SpecialSubjectFragment
					.createPointIndicator(items.size(), 0, context,
							R.drawable.game_point0,
							R.drawable.game_point1, 25));
		} else if (cachedItems != null && cachedItems.size() > 0) {
			pointIndicator.setImageBitmap(SpecialSubjectFragment
					.createPointIndicator(cachedItems.size(), 0, context,
							R.drawable.game_point0,
							R.drawable.game_point1, 25));
		}
		showNetworkState();
	}

	/**
	 * Each resume clears the shared AppConstants.networkEnabled flag.
	 */
	@Override
	public void onResume() {
		super.onResume();
		AppConstants.networkEnabled = false;
	}

}
