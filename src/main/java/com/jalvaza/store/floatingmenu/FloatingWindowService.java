/*
 * Keeps a small draggable disc above other apps as a TYPE_PHONE overlay window while running as a
 * foreground service. onCreate measures the screen, inflates and adds the disc, registers for
 * ACTION_CLOSE_SYSTEM_DIALOGS and queues messages for FloatingWindowHandler. Touch, click and
 * long-press handling live in listener and runnable classes that reach this service's private
 * state through its static accessors. After saveDockPosition has stored five item points around a
 * dock point, onDragMove matches a touch against them and broadcasts the "startactivity" action
 * with the item index. AppConstants.loadingShown, cleared by FloatingSpiritMenuActivity, allows
 * only one such broadcast at a time.
 */
package com.jalvaza.store.floatingmenu;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalvaza.store.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.NetworkUtil;
import unnamed.ConvertUtil;
import unnamed.ScreenInfo;
import unnamed.PreferenceHelper;
import unnamed.AppConstants;
import unnamed.FloatingWindowHandler;
import unnamed.FloatingWindowTouchListener;
import unnamed.FloatingWindowDiscClickListener;
import unnamed.SystemDialogReceiver;
import unnamed.FloatingSpiritMenuLauncher;

/**
 * 负责显示悬浮窗口的圆盘按钮
 */
public class FloatingWindowService extends Service {
	private WindowManager windowManager;
	// 用于操作悬浮窗口的参数, WindowManager在新建view时获得这个参数
	private WindowManager.LayoutParams layoutParams;
	/**
	 * Looked up on first use by isOnHomeScreen.
	 */
	private ActivityManager activityManager;
	// 悬浮窗口, 现在是一个圆盘
	private ImageView discView;
	// 用于监听HOME键的广播
	private SystemDialogReceiver closeReceiver;
	// 桌面程序包名的hashCode集合
	private Set packageHashes;
	/**
	 * Read and written through isTouchConsumed and setTouchConsumed.
	 */
	private boolean dragging = false;

	// 是否显示浮动窗口
	private boolean visible = true;
	
	// 屏幕尺寸
	private int screenWidth = 480;
	/**
	 * Set in onCreate to four fifths of the display height, for example 640 on an 800 px display;
	 * the 480 by 800 defaults hold only until then.
	 */
	private int screenHeight = 800;
	/**
	 * Two-element array returned by reference from getFlingVelocity, so callers fill it in place.
	 */
	private int[] location = new int[2];
	/**
	 * Radius used by computeHotPoints; onCreate replaces the 120 default with 100 dp in pixels.
	 */
	private int iconSize = 120;
	/**
	 * Dock coordinates, read and written through getDockX, setDockX, getDockY and setDockY.
	 */
	private int lastX;
	private int lastY;

	/**
	 * Empty until saveDockPosition runs, so onDragMove matches nothing before then. After that it
	 * holds five points in order: top, 45 degrees up, level, 45 degrees down and bottom.
	 */
	List<Point> hotPoints = new ArrayList<Point>();
	/**
	 * 30 dp converted to pixels in onCreate and exposed as getTouchSlop.
	 */
	private int hitMargin = 30;
	/**
	 * One fifth of the display height after onCreate, exposed as getEdgeMargin.
	 */
	private int topOffset = 100;
	private boolean paused = false;
	/**
	 * Read and written only through getCheckCount and setCheckCount.
	 */
	private int pendingAction = 0;
	private Handler handler = new FloatingWindowHandler(this);
	/**
	 * Created on the first scheduleLongPress and reused after that; volatile makes the stored
	 * reference visible to other threads that read it through getLongPressRunnable.
	 */
	private volatile FloatingSpiritMenuLauncher launcher = null;


	/**
	 * Static accessors take the service so code holding it can read and write its private fields;
	 * several names differ from the fields they touch, for example isModeIcon reads paused and
	 * saveDockPosition calls computeHotPoints.
	 */
	public static int getCheckCount(FloatingWindowService instance) {
		return instance.pendingAction;
	}

	public static void setDockY(FloatingWindowService instance, int value) {
		instance.lastY = value;
	}

	public static void setShowDeskFloating(FloatingWindowService instance, boolean value) {
		instance.visible = value;
	}

	public static boolean isShowDeskFloating(FloatingWindowService instance) {
		return instance.visible;
	}

	public static Handler getFloatingHandler(FloatingWindowService instance) {
		return instance.handler;
	}
	
	public static boolean isModeIcon(FloatingWindowService instance) {
		return instance.paused;
	}

	public static void setModeIcon(FloatingWindowService instance, boolean value) {
		instance.paused = value;
	}

	public static int getDockX(FloatingWindowService instance) {
		return instance.lastX;
	}
	
	public static int getDockY(FloatingWindowService instance) {
		return instance.lastY;
	}

	public static void setDockX(FloatingWindowService instance, int value) {
		instance.lastX = value;
	}

	public static ImageView getFloatingView(FloatingWindowService instance) {
		return instance.discView;
	}

	public static void saveDockPosition(FloatingWindowService instance, int x, int y) {
		instance.computeHotPoints(x, y);
	}

	public static void setCheckCount(FloatingWindowService instance, int value) {
		instance.pendingAction = value;
	}
	
	public static void setTouchConsumed(FloatingWindowService instance, boolean value) {
		instance.dragging = value;
	}

	public static boolean isTouchConsumed(FloatingWindowService instance) {
		return instance.dragging;
	}

	public static WindowManager getFloatingWindowManager(FloatingWindowService instance) {
		return instance.windowManager;
	}

	public static WindowManager.LayoutParams getFloatingLayoutParams(FloatingWindowService instance) {
		return instance.layoutParams;
	}

	public static int[] getFlingVelocity(FloatingWindowService instance) {
		return instance.location;
	}

	public static int getScreenHeight(FloatingWindowService instance) {
		return instance.screenHeight;
	}

	public static int getScreenWidth(FloatingWindowService instance) {
		return instance.screenWidth;
	}

	public static int getEdgeMargin(FloatingWindowService instance) {
		return instance.topOffset;
	}

	public static int getTouchSlop(FloatingWindowService instance) {
		return instance.hitMargin;
	}

	public static FloatingSpiritMenuLauncher getLongPressRunnable(FloatingWindowService instance) {
		return instance.launcher;
	}

	/**
	 * 根据圆盘位置计算各菜单项的中心点
	 */
	private void computeHotPoints(int curX, int curY) {
		// Uses the same geometry as the button layout in FloatingSpiritMenuActivity, with iconSize
		// as the radius and every y moved down by 57 dp; x subtracts for a dock x above zero and
		// adds at zero.
		int submitHeight = 57;
		int pixels = ConvertUtil.dpToPx(this, submitHeight);
		// Cleared first so that repeated calls replace the five points instead of appending to
		// them.
		hotPoints.clear();
		
		Point point0 = new Point();
		point0.x = curX;
		// Example with iconSize 200 and pixels 114 at (300, 400): the points are (300, 314), (158,
		// 372), (100, 514), (158, 656) and (300, 714).
		point0.y = (curY - iconSize) + pixels;
		hotPoints.add(point0);
		
		Point point1 = new Point();
		double sqrt2d = 0.71;
		if (curX > 0) {
			point1.x = (int)(curX - Math.round(iconSize * sqrt2d));
		} else {
			point1.x = (int)(curX + Math.round(iconSize * sqrt2d));
		}
		point1.y = (int)(curY - Math.round(iconSize * sqrt2d)) + pixels;
		
		hotPoints.add(point1);
		Point point2 = new Point();
		if (curX > 0) {
			point2.x = curX - Math.round(iconSize * 1);
		} else {
			point2.x = curX + Math.round(iconSize * 1);
		}
		point2.y = curY - Math.round(iconSize * 0) + pixels;
		hotPoints.add(point2);
		Point point3 = new Point();
		if (curX > 0) {
			point3.x = (int)(curX - Math.round(iconSize * sqrt2d));
		} else {
			point3.x = (int)(curX + Math.round(iconSize * sqrt2d));
		}
		point3.y = (int)(curY + Math.round(iconSize * sqrt2d)) + pixels;
		hotPoints.add(point3);
		Point point4 = new Point();
		if (curX > 0) {
			point4.x = curX - Math.round(iconSize * 0);
		} else {
			point4.x = curX + Math.round(iconSize * 0);
		}
		point4.y = (curY + Math.round(iconSize * 1)) + pixels;
		hotPoints.add(point4);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Must run after onCreate has inflated discView and fetched the WindowManager. The window
	 * starts with its left offset at ScreenInfo.screenWidth, one fifth of ScreenInfo.screenHeight
	 * down, and is 43 dp square. FLAG_NOT_TOUCH_MODAL and FLAG_NOT_FOCUSABLE send touches outside
	 * the disc, and all key input, to the windows beneath.
	 */
	private void addDiscView() {
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.x = ScreenInfo.screenWidth;
		layoutParams.y = (ScreenInfo.screenHeight / 5);
		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		// 窗口位置
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		// 图像格式, 直接使用PixelFormat类的常量
		layoutParams.format = PixelFormat.RGBA_8888;
		// 非模态, 不获取焦点
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// 显示范围
		layoutParams.width = ConvertUtil.dpToPx(this, 43);
		layoutParams.height = ConvertUtil.dpToPx(this, 43);
		discView.setPadding(5, 5, 5, 5);
		discView.setOnTouchListener(new FloatingWindowTouchListener(this));
		discView.setOnClickListener(new FloatingWindowDiscClickListener(this));
		windowManager.addView(discView, layoutParams);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Moves into the foreground before any other setup.
		startForeground(10000, new Notification());
		packageHashes = this.queryHomeHashes();
		windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		discView = (ImageView)inflater.inflate(R.layout.floating, null);
		// Visibility comes from the stored "isshow_deskfloating" preference, defaulting to true;
		// when it is false the disc is still added but left invisible.
		visible = (Boolean) PreferenceHelper.getPreference(this, "sys_parameter", "isshow_deskfloating", true);
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		// Height keeps four fifths of the display and topOffset gets the remaining fifth; an 800
		// px display gives 640 and 160.
		screenHeight = (screenHeight * 4) / 5;
		topOffset = display.getHeight() / 5;
		addDiscView();
		if (visible) {
			handler.sendEmptyMessage(2009);
		} else {
			discView.setVisibility(View.INVISIBLE);
		}
		int buttonSize = 100;
		iconSize = ConvertUtil.dpToPx(this, buttonSize);
		hitMargin = ConvertUtil.dpToPx(this, 30);
		closeReceiver = new SystemDialogReceiver(this);
		registerReceiver(closeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		// Message 4000 is queued to arrive 1000 * 3600 * 2 = 7,200,000 ms later, two hours after
		// creation.
		handler.sendEmptyMessageDelayed(4000, 1000 * 3600 * 2);
	}
	
	// 根据触点位置判断命中的菜单项, 并广播启动对应界面
	public void onDragMove(int touchX, int touchY) {
		// The intent is built on the first hit and reused. Every case sets loadingShown before
		// sending, so a call sends at most one broadcast, and none while the flag stays set.
		Intent intent = null;
		for (int i = 0; i < hotPoints.size(); i++) {
			Point point = hotPoints.get(i);
			if (point == null) {
				continue;
			} else {
				int radiusSq = (point.x - touchX) * (point.x - touchX)
						+ (point.y - touchY) * (point.y - touchY);
				// The hit test is in pixels: half the disc width plus 30, where this 30 is a raw
				// pixel count and not the dp-converted hitMargin. With an 86 px disc the limit is
				// 43 + 30 = 73, so a touch 50 px off on both axes, about 70.7 away, is a hit.
				if (Math.sqrt(radiusSq) <= discView.getWidth() / 2 + 30) {
					if (intent == null) {
						intent = new Intent();
						intent.setAction("com.jalvaza.store.receiver.startactivity");
					}
					// The point's index becomes the "activity" extra, "0" to "4", and the disc is
					// hidden before the broadcast is sent.
					switch (i) {
					case 0:
						if (!AppConstants.loadingShown) {
							discView.setVisibility(View.INVISIBLE);
							intent.putExtra("activity", "0");
							AppConstants.loadingShown = true;
							sendBroadcast(intent);
						}
						break;
					case 1:
						if (!AppConstants.loadingShown) {
							discView.setVisibility(View.INVISIBLE);
							intent.putExtra("activity", "1");
							AppConstants.loadingShown = true;
							sendBroadcast(intent);
						}
						break;
					case 2:
						if (!AppConstants.loadingShown) {
							discView.setVisibility(View.INVISIBLE);
							intent.putExtra("activity", "2");
							AppConstants.loadingShown = true;
							sendBroadcast(intent);
						}
						break;
					case 3:
						if (!AppConstants.loadingShown) {
							discView.setVisibility(View.INVISIBLE);
							AppConstants.loadingShown = true;
							intent.putExtra("activity", "3");
							sendBroadcast(intent);
						}
						break;
					case 4:
						if (!AppConstants.loadingShown) {
							discView.setVisibility(View.INVISIBLE);
							AppConstants.loadingShown = true;
							intent.putExtra("activity", "4");
							sendBroadcast(intent);
						}
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Only the top task is checked. Any package whose name ends with "com.jalvaza.store" counts as
	 * home. Other packages are compared by the hashCode of their name against the cached launcher
	 * set.
	 */
	public boolean isOnHomeScreen() {
		String current = "";
		// Looked up once and then kept in the field.
		if (activityManager == null) {
			activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		}
		List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
		if (null != list && list.size() > 0) {
			ActivityManager.RunningTaskInfo rt = list.get(0);
			ComponentName cp = rt.topActivity;
			current = cp.getPackageName();
		}
		boolean isHome = false;
		if (current.endsWith("com.jalvaza.store")) {
			isHome = true;
		} else {
			// An empty cached set is queried again, so launchers that were not found when the
			// service started are picked up on a later call.
			if (packageHashes.size() == 0) {
				packageHashes = this.queryHomeHashes();
			}
			// The set holds boxed Integer hashes, and contains boxes the int the same way, so an
			// equal package name always matches.
			isHome = packageHashes.contains(current.hashCode());
		}
		return isHome;
	}

	/**
	 * Posts the launcher runnable on the disc view to run 250 ms later. The same instance is
	 * reused on every call, so removeCallbacks with the object from getLongPressRunnable cancels
	 * the pending post.
	 */
	public void scheduleLongPress() {
		if (null == launcher) {
			launcher = new FloatingSpiritMenuLauncher(this);
		}
		discView.postDelayed(launcher, 250);
	}

	// 屏幕旋转时悬浮窗口的处理
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Portrait and landscape both refresh only screenWidth and send what = 4 to the handler;
		// screenHeight and topOffset keep their onCreate values, and any other orientation value
		// does nothing.
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
			screenWidth = windowManager.getDefaultDisplay().getWidth(); // 获得当前窗口的像素宽度
			Message message = handler.obtainMessage();
			message.what = 4;
			handler.sendMessage(message);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
			screenWidth = windowManager.getDefaultDisplay().getWidth(); // 获得当前窗口的像素宽度
			Message message = handler.obtainMessage();
			message.what = 4;
			handler.sendMessage(message);
		}
	}

	/**
	 * The disc was added to the WindowManager directly, so it is removed explicitly here, together
	 * with any queued 2009, the close-dialogs receiver and NetworkUtil.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		windowManager.removeView(discView);
		handler.removeMessages(2009);
		unregisterReceiver(closeReceiver);
		NetworkUtil.release(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Any pending 2009 is dropped first, so repeated start commands never queue it twice. It
		// is re-sent unless "Status" is 0, and a missing extra counts as -1, as does the null
		// intent of a sticky restart.
		handler.removeMessages(2009);
		int status = null != intent ? intent.getIntExtra("Status", -1) : -1;
		if (status != 0) {
			handler.sendEmptyMessage(2009);
		}
		// Passes 1 to the superclass in place of the received flags and returns its result
		// unchanged.
		return super.onStartCommand(intent, 1, startId);
	}

	// 查找桌面程序包名的hashCode
	private Set queryHomeHashes() {
		// Collects the hashCodes of every package with an activity that resolves MAIN plus
		// CATEGORY_HOME under MATCH_DEFAULT_ONLY; a package with several home activities adds a
		// single entry.
		Set hashes = new HashSet();

		PackageManager packageManager = getPackageManager();

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);

		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo info : list) {
			hashes.add(info.activityInfo.packageName.hashCode());
		}

		return hashes;
	}

}
