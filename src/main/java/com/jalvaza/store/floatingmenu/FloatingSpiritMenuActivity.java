/*
 * Shows a full-screen black overlay with five round buttons fanned in a half circle around the
 * point given by the "x" and "y" launch extras, each button wired to a listener for its item.
 * onCreate reads and adjusts that point and counts and reports the tap when "taskId" is
 * "floating". It then sizes the radius, lays out one of two button sets, animates the overlay in
 * and registers for the "startactivity" action that FloatingWindowService broadcasts. Static
 * accessors expose the buttons, centre, handler and delay to code holding an instance.
 * AppConstants flags are raised while the overlay is in use and cleared on stop and destroy;
 * clearing loadingShown is what lets the service's onDragMove broadcast again.
 */
package com.jalvaza.store.floatingmenu;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.jalvaza.store.R;
import com.jalvaza.store.ui.BaseActivity;
import com.jalvaza.store.view.SpiritImage;

import unnamed.ConvertUtil;
import unnamed.ModeFlags;
import unnamed.SearchTaskLauncher;
import unnamed.SendRecord;
import unnamed.ShelfAnimator;
import unnamed.SpiritMenuView;
import unnamed.AppPackageUtil;
import unnamed.AppDataCache;
import unnamed.AppConstants;
import unnamed.HandlerHost;
import unnamed.FloatingMenuHandler;
import unnamed.FloatingNewsIntentListener;
import unnamed.FloatingSearchIntentListener;
import unnamed.FloatingAppsIntentListener;
import unnamed.FloatingUrlIntentListener;
import unnamed.FloatingGameIntentListener;
import unnamed.FloatingNewsTodayIntentListener;
import unnamed.FloatingSettingsIntentListener;
import unnamed.FloatingAppsVariantIntentListener;
import unnamed.FloatingSearchVariantIntentListener;
import unnamed.FloatingUrlVariantIntentListener;
import unnamed.FloatingAppsSecondaryIntentListener;
import unnamed.NavigateUrlClickListener;
import unnamed.GameLaunchClickListener;
import unnamed.GameLaunchAltClickListener;
import unnamed.FloatingMenuActionReceiver;

/**
 * 用于显示居于顶层的SpiritMenuView
 */
public class FloatingSpiritMenuActivity extends BaseActivity implements
		View.OnClickListener, HandlerHost {
	/**
	 * Root container set as the content view in onCreate; every button is added to it, and its own
	 * id is the one onClick checks for.
	 */
	private SpiritMenuView menuView;
	private SpiritImage settingsButton;
	private SpiritImage firstButton;
	private SpiritImage secondButton;
	private SpiritImage thirdButton;
	private SpiritImage fourthButton;
	/**
	 * Starts null and is changed only through setSelectedItem.
	 */
	private SpiritImage selectedImage = null;
	/**
	 * Distance in pixels from the menu centre to each button; the 120 default is replaced by 100
	 * dp converted to pixels in onCreate, before either layout method reads it.
	 */
	private int buttonRadius = 120;
	private final int msgOpen = 10001;
	private final int msgSecond = 10002;
	private final int msgThird = 10003;
	private final int msgFourth = 10004;
	private final int msgFifth = 10005;
	private final int msgSixth = 10006;
	private final int msgSeventh = 10007;


	/**
	 * Database 0 from AppDataCache, fetched in onCreate and used to read or bump the stored click
	 * count.
	 */
	private SQLiteDatabase database;
	/**
	 * Delay in milliseconds handed out by getHighlightDelay.
	 */
	private long delay = 50;
	// 记录圆盘当前显示位置
	private int posX;
	/**
	 * Together with posX this is the menu centre after onCreate has shifted x; both layout methods
	 * and both animations use this pair.
	 */
	private int posY;
	/**
	 * Launch extra; only the value "floating" turns on click counting and reporting in onCreate.
	 */
	private String taskId;
	private Context appContext = null;
	/**
	 * Registered in onCreate for the action FloatingWindowService broadcasts when a touch lands on
	 * a menu item, and unregistered in onDestroy.
	 */
	private FloatingMenuActionReceiver receiver;

	/**
	 * Created with this instance, passed to ShelfAnimator.animateOut and exposed through
	 * getMenuHandler.
	 */
	private Handler handler = new FloatingMenuHandler(this);

	/**
	 * Static accessors take the activity as an argument so code holding an instance can read and
	 * set its private fields; the button getters return null until onCreate has laid the buttons
	 * out.
	 */
	public static Context getMenuContext(FloatingSpiritMenuActivity instance) {
		return instance.appContext;
	}

	/**
	 * getAppItem, getWebItem, getLocationItem, getInfoItem and getSearchItem return firstButton,
	 * secondButton, thirdButton, fourthButton and settingsButton respectively, whatever icon the
	 * active layout gave that slot.
	 */
	public static SpiritImage getAppItem(FloatingSpiritMenuActivity instance) {
		return instance.firstButton;
	}

	public static SpiritImage getInfoItem(FloatingSpiritMenuActivity instance) {
		return instance.fourthButton;
	}

	public static SpiritImage getWebItem(FloatingSpiritMenuActivity instance) {
		return instance.secondButton;
	}

	public static SpiritImage getSelectedItem(FloatingSpiritMenuActivity instance) {
		return instance.selectedImage;
	}

	public static SpiritImage getSearchItem(FloatingSpiritMenuActivity instance) {
		return instance.settingsButton;
	}

	public static SpiritImage getLocationItem(FloatingSpiritMenuActivity instance) {
		return instance.thirdButton;
	}

	public static SpiritMenuView getMenuLayout(FloatingSpiritMenuActivity instance) {
		return instance.menuView;
	}

	public static void setSelectedItem(FloatingSpiritMenuActivity instance,
			SpiritImage img) {
		instance.selectedImage = img;
	}

	public static int getMenuX(FloatingSpiritMenuActivity instance) {
		return instance.posX;
	}

	public static int getMenuY(FloatingSpiritMenuActivity instance) {
		return instance.posY;
	}

	public static Handler getMenuHandler(FloatingSpiritMenuActivity instance) {
		return instance.handler;
	}

	public static long getHighlightDelay(FloatingSpiritMenuActivity instance) {
		return instance.delay;
	}


	/**
	 * Builds five buttons on a circle of radius buttonRadius around (x, y): settings straight
	 * above, then 45 degrees up, level, 45 degrees down and straight below. ModeFlags pick the
	 * icon and listener of the last four. Margins are top-left corners of height by width buttons,
	 * and each button is added to menuView as soon as it is built.
	 */
	private void layoutAppButtons(int height, int width, int x, int y) {
		settingsButton = new SpiritImage(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		settingsButton.setImageResource(R.drawable.floating_opensetting);
		settingsButton.setPadding(7, 7, 7, 7);

		// The top button keeps the centre's left margin and sits one radius higher.
		params.leftMargin = x;
		params.topMargin = y - buttonRadius;
		params.height = height;
		params.width = width;
		settingsButton.setLayoutParams(params);
		settingsButton.setId(Float_Style.settings);
		settingsButton.setBackgroundResource(R.drawable.floating_selector);
		settingsButton.setOnClickListener(new FloatingSettingsIntentListener(this));
		menuView.addView(settingsButton);
		firstButton = new SpiritImage(this);
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// appFirst puts the app launcher in the first slot; otherwise search takes it.
		if (ModeFlags.appFirst) {
			firstButton.setImageResource(R.drawable.floating_app);
			firstButton.setOnClickListener(new FloatingAppsVariantIntentListener(this));
		} else {
			firstButton.setImageResource(R.drawable.floating_search);
			firstButton.setOnClickListener(new FloatingSearchVariantIntentListener(this));
		}
		firstButton.setPadding(7, 7, 7, 7);

		// Buttons fan to the left of a centre whose x is above zero and to the right of one at
		// zero, so a menu at x = 0 gets no negative margins. 0.71 is close to cos 45 degrees: with
		// a radius of 200 px and x = 300 the offset is round(142.0) = 142, giving leftMargin 158
		// and topMargin y - 142.
		if (x > 0) {
			params2.leftMargin = (int)(x - Math.round(buttonRadius * 0.71));
		} else {
			params2.leftMargin = (int)(x + Math.round(buttonRadius * 0.71));
		}
		params2.topMargin = (int)(y - Math.round(buttonRadius * 0.71));
		params2.height = height;
		params2.width = width;
		firstButton.setLayoutParams(params2);
		firstButton.setId(Float_Style.first);
		firstButton.setBackgroundResource(R.drawable.floating_selector);
		menuView.addView(firstButton);
		secondButton = new SpiritImage(this);
		FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// The URL item goes here when urlSecond is set or when appFirst already put apps first, so
		// the app launcher never appears in both of the first two slots.
		if (ModeFlags.urlSecond || ModeFlags.appFirst) {
			secondButton.setImageResource(R.drawable.floating_url);
			secondButton.setOnClickListener(new FloatingUrlVariantIntentListener(this));
		} else {
			secondButton.setImageResource(R.drawable.floating_app);
			secondButton.setOnClickListener(new FloatingAppsSecondaryIntentListener(this));
		}
		secondButton.setPadding(7, 7, 7, 7);

		// Level with the centre, one full radius to the side.
		if (x > 0) {
			params3.leftMargin = x - Math.round(buttonRadius * 1);
		} else {
			params3.leftMargin = x + Math.round(buttonRadius * 1);
		}
		params3.topMargin = y - Math.round(buttonRadius * 0);
		params3.height = height;
		params3.width = width;
		secondButton.setLayoutParams(params3);
		secondButton.setId(Float_Style.second);
		secondButton.setBackgroundResource(R.drawable.floating_selector);
		menuView.addView(secondButton);
		thirdButton = new SpiritImage(this);
		FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// With locationLast the location item moves to the fourth slot and this slot shows the URL
		// item instead; urlThird alone also selects the URL item here.
		if (ModeFlags.urlThird || ModeFlags.locationLast) {
			thirdButton.setImageResource(R.drawable.floating_url);
			thirdButton.setOnClickListener(new NavigateUrlClickListener(this));
		} else {
			thirdButton.setImageResource(R.drawable.floating_location);
			thirdButton.setOnClickListener(new GameLaunchClickListener(this));
		}
		thirdButton.setPadding(7, 7, 7, 7);
		if (x > 0) {
			params4.leftMargin = (int) (x - Math.round(buttonRadius * 0.71));
		} else {
			params4.leftMargin = (int) (x + Math.round(buttonRadius * 0.71));
		}
		params4.topMargin = (int) (y + Math.round(buttonRadius * 0.71));
		params4.height = height;
		params4.width = width;
		thirdButton.setLayoutParams(params4);
		thirdButton.setId(Float_Style.third);
		thirdButton.setBackgroundResource(R.drawable.floating_selector);
		menuView.addView(thirdButton);
		fourthButton = new SpiritImage(this);
		FrameLayout.LayoutParams params5 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Location when locationLast is set, otherwise information; the side offset is zero, so
		// this button sits one radius straight below the centre.
		if (ModeFlags.locationLast) {
			fourthButton.setImageResource(R.drawable.floating_location);
			fourthButton.setOnClickListener(new GameLaunchAltClickListener(this));
		} else {
			fourthButton.setImageResource(R.drawable.floating_information);
			fourthButton.setOnClickListener(new FloatingNewsIntentListener(this));
		}
		fourthButton.setPadding(7, 7, 7, 7);
		if (x > 0) {
			params5.leftMargin = x - Math.round(buttonRadius * 0);
		} else {
			params5.leftMargin = x + Math.round(buttonRadius * 0);
		}
		params5.topMargin = y + Math.round(buttonRadius * 1);
		params5.height = height;
		params5.width = width;
		fourthButton.setLayoutParams(params5);
		fourthButton.setId(Float_Style.fourth);
		fourthButton.setBackgroundResource(R.drawable.floating_selector);
		menuView.addView(fourthButton);
	}

	/**
	 * Uses the same five positions as layoutAppButtons but a fixed assignment with no ModeFlags
	 * checks: search on top, then apps, URL, location and information, each with its own listener.
	 */
	private void layoutSearchButtons(int height, int width, int x, int y) {
		settingsButton = new SpiritImage(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		settingsButton.setImageResource(R.drawable.floating_search);
		settingsButton.setPadding(7, 7, 7, 7);
		settingsButton.setBackgroundResource(R.drawable.floating_selector);

		params.leftMargin = x;
		params.topMargin = y - buttonRadius;
		params.height = height;
		params.width = width;
		settingsButton.setLayoutParams(params);
		settingsButton.setId(Float_Style.settings);
		settingsButton.setOnClickListener(new FloatingSearchIntentListener(this));
		menuView.addView(settingsButton);
		firstButton = new SpiritImage(this);
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		firstButton.setImageResource(R.drawable.floating_app);
		firstButton.setPadding(7, 7, 7, 7);
		if (x > 0) {
			params2.leftMargin = (int)(x - Math.round(buttonRadius * 0.71));
		} else {
			params2.leftMargin = (int)(x + Math.round(buttonRadius * 0.71));
		}
		params2.topMargin = (int)(y - Math.round(buttonRadius * 0.71));
		params2.height = height;
		params2.width = width;
		firstButton.setLayoutParams(params2);
		firstButton.setId(Float_Style.first);
		firstButton.setBackgroundResource(R.drawable.floating_selector);
		firstButton.setOnClickListener(new FloatingAppsIntentListener(this));
		menuView.addView(firstButton);
		secondButton = new SpiritImage(this);
		FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		secondButton.setImageResource(R.drawable.floating_url);
		secondButton.setPadding(7, 7, 7, 7);

		if (x > 0) {
			params3.leftMargin = x - Math.round(buttonRadius * 1);
		} else {
			params3.leftMargin = x + Math.round(buttonRadius * 1);
		}
		params3.topMargin = y - Math.round(buttonRadius * 0);
		params3.height = height;
		params3.width = width;
		secondButton.setLayoutParams(params3);
		secondButton.setId(Float_Style.second);
		secondButton.setBackgroundResource(R.drawable.floating_selector);
		secondButton.setOnClickListener(new FloatingUrlIntentListener(this));
		menuView.addView(secondButton);

		thirdButton = new SpiritImage(this);
		FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		thirdButton.setImageResource(R.drawable.floating_location);
		thirdButton.setPadding(7, 7, 7, 7);
		if (x > 0) {
			params4.leftMargin = (int)(x - Math.round(buttonRadius * 0.71));
		} else {
			params4.leftMargin = (int)(x + Math.round(buttonRadius * 0.71));
		}
		params4.topMargin = (int)(y + Math.round(buttonRadius * 0.71));
		params4.height = height;
		params4.width = width;
		thirdButton.setLayoutParams(params4);
		thirdButton.setId(Float_Style.third);
		thirdButton.setBackgroundResource(R.drawable.floating_selector);
		thirdButton.setOnClickListener(new FloatingGameIntentListener(this));
		menuView.addView(thirdButton);

		fourthButton = new SpiritImage(this);
		FrameLayout.LayoutParams params5 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fourthButton.setImageResource(R.drawable.floating_information);
		fourthButton.setPadding(7, 7, 7, 7);
		if (x > 0) {
			params5.leftMargin = x - Math.round(buttonRadius * 0);
		} else {
			params5.leftMargin = x + Math.round(buttonRadius * 0);
		}
		params5.topMargin = y + Math.round(buttonRadius * 1);
		params5.height = height;
		params5.width = width;
		fourthButton.setLayoutParams(params5);
		fourthButton.setId(Float_Style.fourth);
		fourthButton.setBackgroundResource(R.drawable.floating_selector);
		fourthButton.setOnClickListener(new FloatingNewsTodayIntentListener(this));
		menuView.addView(fourthButton);
	}


	@Override
	public void handleMessage(Message msg) {
	}

	@Override
	public Handler getHandler() {
		return null;
	}

	@Override
	public void onConnected() {
	}

	@Override
	public void onDisconnected() {
	}

	/**
	 * Only menuView is given this listener in onCreate, so a tap on the background outside the
	 * buttons finishes the activity at once, without the animateOut used for the back key and
	 * touch-up.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("NAVIGATE_VT", Float_Style.clickOutside);
		if (v.getId() == menuView.getId()) {
			finish();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Raised here and again in onResume, and cleared in onStop and onDestroy.
		AppConstants.networkEnabled = true;
		AppConstants.editing = true;
		appContext = this;
		menuView = new SpiritMenuView(this);
		// The full-screen container also serves as the tap-outside target checked in onClick.
		menuView.setBackgroundColor(getResources().getColor(R.color.BLACK));
		menuView
				.setLayoutParams(new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.FILL_PARENT,
						FrameLayout.LayoutParams.FILL_PARENT));

		this.setContentView(menuView);
		menuView.setId(Float_Style.menuView);
		menuView.setOnClickListener(this);
		Intent intent = getIntent();
		// All setup below runs only when a launch intent is present; without one the screen stays
		// an empty black view and no receiver is registered.
		if (null != intent) {
			database = AppDataCache.getInstance(this).getDatabase(0);
			// 57 dp is the button size; FloatingWindowService.computeHotPoints uses the same 57 dp
			// as its vertical offset.
			int height = ConvertUtil.dpToPx(this, 57);
			int width = ConvertUtil.dpToPx(this, 57);
			// 获取当前圆盘位置
			posX = intent.getIntExtra("x", 0);
			// Example with a width of 114 px: x = 700 becomes 586, x = 100 is kept because it is
			// not above the width, and a negative x is clamped to 0.
			posY = intent.getIntExtra("y", 0);
			// 左移一个按钮宽度, 且不小于0
			posX = posX > width ? posX - width : posX;
			posX = posX < 0 ? 0 : posX;

			taskId = intent.getStringExtra("taskId");
			String taskIdExtra = intent.getStringExtra("islongaction");
			// Counting runs only for taskId "floating", and vtSuffix is set before any search is
			// launched.
			if (Float_Style.floating.equals(taskId)) {
				AppConstants.vtSuffix = Float_Style.vtSuffix;
				// When networkState is not -1, the stored count is read, parsed and raised by one
				// in memory, so a stored "4" is sent as "5"; a non-numeric stored string makes
				// parseInt throw. Otherwise the stored count is incremented in the database
				// instead.
				if (AppConstants.networkState != -1) {
					int clickCount = 0;
					String clickCountStr = AppDataCache.getInstance(this)
							.getSpiritClickCount(database);
					if (clickCountStr != null) {
						clickCount = Integer.parseInt(clickCountStr);
					}
					clickCount++;
					// islongaction "true" selects 37 for SearchTaskLauncher; any other value, or a
					// missing extra, selects 17.
					if (taskIdExtra != null && taskIdExtra.equals("true")) {
						new SearchTaskLauncher(this, this, 37)
								.launchSearch(clickCount + "");
					} else {
						new SearchTaskLauncher(this, this, 17)
								.launchSearch(clickCount + "");
					}
					SendRecord.sendUserRecords(this, this);
				} else {
					AppDataCache.getInstance(this).incrementSpiritClickCount(
							database);
				}

			}
			// Must run before the layout call, because both layout methods read buttonRadius for
			// every offset.
			buttonRadius = ConvertUtil.dpToPx(this, 100);
			// hasFlags chooses between the ModeFlags-driven button set and the fixed one.
			if (AppPackageUtil.hasFlags()) {
				layoutAppButtons(height, width, posX, posY);
			} else {
				layoutSearchButtons(height, width, posX, posY);
			}
			ShelfAnimator.animateIn(menuView, 300, posX, posY);
			// Listens for the "startactivity" action that FloatingWindowService sends with an
			// "activity" extra from "0" to "4".
			receiver = new FloatingMenuActionReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.jalvaza.store.receiver.startactivity");
			registerReceiver(receiver, filter);
		}
	}

	/**
	 * Clearing loadingShown lets FloatingWindowService.onDragMove broadcast again; the receiver
	 * registered in onCreate is released here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppConstants.editing = false;
		AppConstants.loadingShown = false;
		menuView.removeAllViews();
		unregisterReceiver(receiver);
	}

	/**
	 * Back and home start the 300 ms close animation from the menu centre and return true, so the
	 * default back handling does not finish the activity; other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 退出事件
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			ShelfAnimator.animateOut(menuView, 300, posX, posY, handler);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Re-raises the flags that onStop clears, so they are set again whenever the activity returns
	 * to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AppConstants.networkEnabled = true;
		AppConstants.newsLoaded = true;
		AppConstants.editing = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Clears editing, newsLoaded and loadingShown; with loadingShown false, onDragMove in the
	 * service can send its broadcast again.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		AppConstants.editing = false;
		AppConstants.newsLoaded = false;
		AppConstants.loadingShown = false;
	}

	/**
	 * An ACTION_UP that reaches the activity starts the same close animation as the back key;
	 * every event is reported as handled, whatever its action.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			ShelfAnimator.animateOut(menuView, 300, posX, posY, handler);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Holds the view ids of the container and the five buttons, the taskId value that turns on
	 * click counting, and the suffix string copied into AppConstants.vtSuffix.
	 */
	static class Float_Style {
		private static final int settings = 3;
		private static final int first = 4;
		private static final int second = 5;
		private static final int third = 6;
		private static final int fourth = 7;
		private static final int menuView = 1;
		private static final String floating = "floating";
		private static final String clickOutside = "&vt=5";
		private static final String vtSuffix = "&vt=5";
	}

}
