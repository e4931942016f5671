/*
 * Shows one game's detail page in a WebView that loads a bundled HTML asset, along with one action
 * button that opens the installed game, starts a download, sends the user to the download manager,
 * or installs an APK that is already downloaded. onCreate reads the intent extras, configures the
 * WebView and registers GetUrlData as "GameDetail", so the page can pull a comma-joined parameter
 * string. The button state comes from three checks: whether the package is installed, whether its
 * name's hash code is in SharedLists.pendingSet, and whether "<storage path>/<package>.apk"
 * exists. onResume runs the same checks each time the activity comes forward, and handleMessage
 * runs them for a game record that arrives after a search launch. The back key and the return
 * button first rewind the WebView history and finish the activity only when there is no history
 * left.
 */
package com.jalvaza.store.game.hall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.store.R;
import com.jalvaza.store.game.GameNoNetworkShow;
import com.jalvaza.store.news.BaseFragmentActivity;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

import unnamed.AdInfo;
import unnamed.ApiRequests;
import unnamed.AppConstants;
import unnamed.AppPackageUtil;
import unnamed.SharedLists;
import unnamed.AppDataCache;
import unnamed.ScreenInfo;
import unnamed.GameInfo;
import unnamed.StorageUtil;
import unnamed.ToastUtil;

/**
 * Overrides handleMessage from BaseFragmentActivity, so messages sent to this activity are handled
 * in the 3005 case below.
 */
public class Game_DetailActivity extends BaseFragmentActivity {

	private RelativeLayout openButton;
	/**
	 * Shown in place of the page and the today button when AppConstants.networkState is -1 at
	 * creation.
	 */
	private GameNoNetworkShow noNetworkView;
	private RelativeLayout todayButton;
	/**
	 * gameId, fromSource and appendParam come straight from the "id", "from" and "append" extras
	 * and are joined into the string that getParams returns to the page.
	 */
	String gameId;
	String fromSource;
	String appendParam;
	/**
	 * Taken from the "name" extra and used only in onCreate, to wire the open button when no
	 * GameInfo or AdInfo overrides it.
	 */
	String packageName;
	WebView webView;

	/**
	 * Starts as "" so that getParams can call replace on it even when neither the "game" nor the
	 * "adInfo" extra is supplied.
	 */
	String extraParam = "";
	RelativeLayout downloadButton;
	/**
	 * Set from the "game" extra, and in search mode replaced by the record received in
	 * handleMessage; onResume reads whichever value is current.
	 */
	GameInfo gameInfo;
	AdInfo adInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		// A missing extra leaves the field null, and string concatenation in getParams then writes
		// the literal text "null" into that slot.
		gameId = intent.getStringExtra("id");
		fromSource = intent.getStringExtra("from");
		appendParam = intent.getStringExtra("append");
		packageName = getIntent().getStringExtra("name");

		// The extra must really be a GameInfo, because any other Serializable makes the cast below
		// throw.
		Serializable si = getIntent().getSerializableExtra("game");
		if (si != null) {
			gameInfo = (GameInfo) si;

			extraParam = gameInfo.id;
		}

		// Read after the game extra, so when both extras are present extraParam ends up holding
		// the ad's id, not the game's.
		Serializable siad = getIntent().getSerializableExtra("adInfo");
		if (siad != null) {
			adInfo = (AdInfo) siad;

			extraParam = adInfo.id;
		}

		// The layout must be inflated before any findViewById call below, or those calls return
		// null.
		setContentView(R.layout.game_detail);

		noNetworkView = (GameNoNetworkShow) findViewById(R.id.today_nonetwork);
		todayButton = (RelativeLayout) findViewById(R.id.today_button);

		webView = (WebView) findViewById(R.id.game_detail_webview);

		webView.setBackgroundColor(0); // 设置背景透明
		// getSdkVersion returns 0 when the SDK string cannot be parsed, so on such a device this
		// flag and the plugin and file-access settings below are skipped.
		if (getSdkVersion() >= 14) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}

		// Only hides the web content; the WebView is still configured and its page is still loaded
		// below, it just stays invisible.
		if (AppConstants.networkState == -1) {

			noNetworkView.setVisibility(View.VISIBLE);
			todayButton.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);

		}

		// Replaced with "" so the append slot in getParams is empty instead of the text "null".
		if (appendParam == null) {
			appendParam = "";
		}

		webView.setScrollBarStyle(0);
		webView.setVerticalScrollBarEnabled(false);
		WebSettings webSettings = webView.getSettings();
		// JavaScript is required, because the asset page reads its parameters by calling
		// GameDetail.getParams.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);

		webSettings.setSupportZoom(true);
		// Uses any cached copy of a resource, even an expired one, and goes to the network only
		// when there is no cached copy.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		if (getSdkVersion() >= 14) {
			webSettings.setPluginState(WebSettings.PluginState.ON);
			webSettings.setAllowFileAccess(true);
		}

		String sUserAgent = webView.getSettings().getUserAgentString();

		// The channel suffix is built once and stored in a static field, so later WebViews reuse
		// it without calling ScreenInfo.init again.
		if (AppConstants.channelName == null) {
			StringBuffer nameBuffer = new StringBuffer();

			// ScreenInfo.init is called if any one of imei, model, osVersion or brand is still
			// null; both checks can call it, at most twice.
			if (ScreenInfo.imei == null || ScreenInfo.model == null) {
				ScreenInfo.init(this);
			}

			if (ScreenInfo.osVersion == null || ScreenInfo.brand == null) {
				ScreenInfo.init(this);
			}

			// Produces "|3GDH-<brand>|<model>|<osVersion>|<imei>|<vtSuffix>"; a field that is
			// still null appears as "null" in that slot.
			AppConstants.channelName = nameBuffer.append("|3GDH-")
					.append(ScreenInfo.brand).append("|")
					.append(ScreenInfo.model).append("|")
					.append(ScreenInfo.osVersion).append("|")
					.append(ScreenInfo.imei).append("|")
					.append(AppConstants.vtSuffix).toString();
		}

		// The suffix is appended with no separator other than its own leading "|", so the server
		// sees "<default agent>|3GDH-...".
		webSettings.setUserAgentString(sUserAgent + AppConstants.channelName);

		webView.setWebViewClient(new WebViewClient() {

			public void onPageFinished(WebView view, String url) {

			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {

			}

			// Every navigated link is loaded inside this same WebView, and returning true tells
			// the WebView that the app has already handled it.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);// 如果不需要其他对点击链接事件的处理返回true，否则返回false
				return true;
			}

		});
		webView.setWebChromeClient(new WebChromeClient() {

			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);
			}

		});

		// Registered before loadUrl so the object is there when the page's script runs; the page
		// must use the name "GameDetail".
		webView.addJavascriptInterface(new GetUrlData(this), "GameDetail");
		// The page is a local asset; everything specific to this game reaches it only through
		// getParams.
		webView.loadUrl("file:///android_asset/details/game.html");

		openButton = (RelativeLayout) findViewById(R.id.game_detail_in);
		downloadButton = (RelativeLayout) findViewById(R.id.game_detail_down);

		// With a "name" extra, clicking opens that package only if it is installed; if it is not
		// installed the click does nothing.
		if (packageName != null) {
			openButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (AppPackageUtil.isInstalled(Game_DetailActivity.this,
							packageName)) {
						// The usage count and the click statistic are recorded before the launch,
						// so they are counted even if the launch below throws.
						AppDataCache.getInstance(Game_DetailActivity.this)
								.increaseGameUsageCount(
										AppDataCache
												.getInstance(
														Game_DetailActivity.this)
												.getDatabase(0), packageName);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("package_name", packageName);
						ApiRequests.sendGameClickStat(
								Game_DetailActivity.this, map);
						// A NullPointerException from building or starting the launch intent is
						// caught, and the sdcard-unavailable message is shown instead of crashing.
						try {
							startActivity(AppPackageUtil.createLaunchIntent(
									packageName,
									AppPackageUtil.getLauncherActivity(
											Game_DetailActivity.this,
											packageName)));
						} catch (NullPointerException e) {
							e.printStackTrace();
							Toast.makeText(
									Game_DetailActivity.this,
									getString(R.string.str_game_sdcard_unavailable),
									Toast.LENGTH_LONG).show();
						}
					}
				}
			});
		}
		// setOnClickListener replaces any earlier listener, so for an installed game this
		// overrides the one set from the "name" extra.
		if (gameInfo != null) {
			if (AppPackageUtil
					.isInstalled(Game_DetailActivity.this, gameInfo.packageName)) {
				openButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (AppPackageUtil.isInstalled(
								Game_DetailActivity.this, gameInfo.packageName)) {
							AppDataCache.getInstance(Game_DetailActivity.this)
									.increaseGameUsageCount(
											AppDataCache
													.getInstance(
															Game_DetailActivity.this)
													.getDatabase(0),
											gameInfo.packageName);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("package_name", gameInfo.packageName);
							ApiRequests.sendGameClickStat(
									Game_DetailActivity.this, map);
							try {
								startActivity(AppPackageUtil
										.createLaunchIntent(
												gameInfo.packageName,
												AppPackageUtil
														.getLauncherActivity(
																Game_DetailActivity.this,
																gameInfo.packageName)));
							} catch (NullPointerException e) {
								e.printStackTrace();
								Toast.makeText(
										Game_DetailActivity.this,
										getString(R.string.str_game_sdcard_unavailable),
										Toast.LENGTH_LONG).show();
							}
						}
					}
				});
			} else {
				// Not installed: the download button takes the place of the open button, and its
				// label and action are chosen below.
				downloadButton.setVisibility(View.VISIBLE);
				openButton.setVisibility(View.GONE);
				// Membership is tested by String.hashCode of the package name, not by the name
				// itself.
				if (SharedLists.pendingSet.contains(gameInfo.packageName
						.hashCode())) {
					TextView downText = (TextView) downloadButton
							.findViewById(R.id.game_detail_image2);
					downText.setText(getString(R.string.str_game_downloading));
					downText.setTag(gameInfo.packageName);
					downloadButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							openManagement();
						}
					});
				} else {
					TextView downText = (TextView) downloadButton
							.findViewById(R.id.game_detail_image2);
					try {
						// For package com.example.game the path is "<storage
						// path>/com.example.game.apk"; whether it exists is decided once, here,
						// and picks between the download and install labels.
						File file = new File(StorageUtil.getStoragePath() + "/"
								+ gameInfo.packageName + ".apk");
						if (!file.exists()) {

							downText.setText(getString(R.string.str_game_download));

							downloadButton
									.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {

											// The network state is checked when the button is
											// clicked, not when the listener is created.
											if (AppConstants.networkState != -1) {

												// The hash code is added before the download is
												// created, so a second click cannot start a second
												// download for the same package.
												if (!SharedLists.pendingSet
														.contains(gameInfo.packageName
																.hashCode())) {

													SharedLists.pendingSet
															.add(gameInfo.packageName
																	.hashCode());

													Game_DownLoadActivity
															.createDownloadResource(
																	gameInfo,
																	Game_DetailActivity.this,
																	Game_DetailActivity.this,
																	"info");
													TextView downButton = (TextView) downloadButton
															.findViewById(R.id.game_detail_image2);
													downButton
															.setText(getString(R.string.str_game_downloading));
													downButton
															.setTag(gameInfo.packageName);
													// After starting, the listener is replaced, so every
													// later click opens the download manager instead of
													// downloading again.
													downloadButton
															.setOnClickListener(new View.OnClickListener() {
																public void onClick(View v) {

																	openManagement();
																}
															});
												}

											} else {
												ToastUtil
														.showLongToast(
																Game_DetailActivity.this,
																getString(R.string.str_game_cant_connect));
											}
										}
									});
						} else {

							downText.setText(getString(R.string.str_game_install));
							downloadButton
									.setOnClickListener(new View.OnClickListener() {

										public void onClick(View v) {
											// The path is built again at click time, so a file
											// deleted or left empty since the label was set is
											// caught by the check below.
											File apkFile = null;
											try {
												apkFile = new File(
														StorageUtil.getStoragePath()
																+ "/"
																+ gameInfo.packageName
																+ ".apk");
											} catch (Exception e) {
												throw new RuntimeException(e);
											}
											// A missing file, or one of zero length, gets a short
											// cannot-install toast and nothing is launched.
											if (!apkFile.exists()
													|| apkFile.length() <= 0L) {
												ToastUtil
														.showShortToast(
																Game_DetailActivity.this,
																getString(R.string.str_game_cant_install));
												return;
											}
											Intent showWebPage = AppPackageUtil
													.createInstallIntent(apkFile);
											// NEW_TASK makes the installer start in its own task.
											showWebPage
													.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(showWebPage);

										}
									});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}
		// Runs after the gameInfo block, so if both extras were given, the ad's listeners and
		// visibility win.
		if (adInfo != null) {
			if (AppPackageUtil
					.isInstalled(Game_DetailActivity.this, adInfo.packageName)) {
				openButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (AppPackageUtil.isInstalled(
								Game_DetailActivity.this, adInfo.packageName)) {
							AppDataCache.getInstance(Game_DetailActivity.this)
									.increaseGameUsageCount(
											AppDataCache
													.getInstance(
															Game_DetailActivity.this)
													.getDatabase(0),
											adInfo.packageName);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("package_name", adInfo.packageName);
							ApiRequests.sendGameClickStat(
									Game_DetailActivity.this, map);
							try {
								startActivity(AppPackageUtil
										.createLaunchIntent(
												adInfo.packageName,
												AppPackageUtil
														.getLauncherActivity(
																Game_DetailActivity.this,
																adInfo.packageName)));
							} catch (NullPointerException e) {
								e.printStackTrace();
								Toast.makeText(
										Game_DetailActivity.this,
										getString(R.string.str_game_sdcard_unavailable),
										Toast.LENGTH_LONG).show();
							}
						}
					}
				});
			} else {
				downloadButton.setVisibility(View.VISIBLE);
				openButton.setVisibility(View.GONE);
				if (SharedLists.pendingSet.contains(adInfo.packageName.hashCode())) {
					TextView downText = (TextView) downloadButton
							.findViewById(R.id.game_detail_image2);
					downText.setText(getString(R.string.str_game_downloading));
					downText.setTag(adInfo.packageName);
					downloadButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							openManagement();
						}
					});
				} else {
					TextView downText = (TextView) downloadButton
							.findViewById(R.id.game_detail_image2);
					try {
						File file = new File(StorageUtil.getStoragePath() + "/"
								+ adInfo.packageName + ".apk");
						if (!file.exists()) {

							downText.setText(getString(R.string.str_game_download));

							downloadButton
									.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {

											if (AppConstants.networkState != -1) {

												TextView downButton = (TextView) downloadButton
														.findViewById(R.id.game_detail_image2);

												// Unlike the game path, this listener is kept after
												// a download starts: it compares the label text and
												// sends any click made while the label is not the
												// download string to the manager.
												if (getString(
														R.string.str_game_download)
														.equals(downButton
																.getText())) {

													if (!SharedLists.pendingSet
															.contains(adInfo.packageName
																	.hashCode())) {

														SharedLists.pendingSet
																.add(adInfo.packageName
																		.hashCode());

														Game_DownLoadActivity
																.createDownloadResource(
																		adInfo,
																		Game_DetailActivity.this,
																		Game_DetailActivity.this,
																		"info");
														// Changing the label to downloading is what routes
														// the next click to openManagement in the check
														// above.
														downButton
																.setText(getString(R.string.str_game_downloading));
														downButton
																.setTag(adInfo.packageName);
													}
												} else {

													openManagement();
												}

											} else {

												ToastUtil
														.showLongToast(
																Game_DetailActivity.this,
																getString(R.string.str_game_cant_connect));
											}
										}
									});
						} else {

							downText.setText(getString(R.string.str_game_install));
							downloadButton
									.setOnClickListener(new View.OnClickListener() {

										public void onClick(View v) {
											File apkFile = null;
											try {
												apkFile = new File(StorageUtil
														.getStoragePath()
														+ "/"
														+ adInfo.packageName
														+ ".apk");
											} catch (Exception e) {
												throw new RuntimeException(e);
											}
											if (!apkFile.exists()
													|| apkFile.length() <= 0L) {
												ToastUtil
														.showShortToast(
																Game_DetailActivity.this,
																getString(R.string.str_game_cant_install));
												return;
											}
											Intent showWebPage = AppPackageUtil
													.createInstallIntent(apkFile);
											showWebPage
													.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(showWebPage);

										}
									});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		//返回
		findViewById(R.id.game_detail_return).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    // Both branches end on the first history entry: at index 3, goBackOrForward(-3)
			    // lands on entry 0, and at index 1, goBack also reaches entry 0.
			    if (webView.canGoBack()) {

				      WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
				      if (mWebBackForwardList.getCurrentIndex() > 1) {

				        webView.goBackOrForward(0 - mWebBackForwardList.getCurrentIndex());

				      } else {
				        webView.goBack();
				      }
				    } else {
				      // With no history the return button closes the activity.
				      Game_DetailActivity.this.finish();
				    }

			}
		});
		 
		
		String search = getIntent().getStringExtra("search");
		// Search mode shows the download button with its alternate background right away and asks
		// for the game's record by gameId, passing this activity to the request.
		if (search!=null&&"true".equals(search)) {// 重新请求游戏信息
			downloadButton.setVisibility(View.VISIBLE);
			openButton.setVisibility(View.GONE);
			downloadButton.setBackgroundResource(com.jalvaza.store.R.drawable.game_btn_download_big2);
			
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("id", gameId);
			ApiRequests.requestGameInfoBlock(Game_DetailActivity.this, param,
					Game_DetailActivity.this);		
			
		}
		
		
		
		

	}

	/**
	 * Holds the activity and reads its fields at call time, so whatever values they have when the
	 * page calls getParams are the values it gets.
	 */
	final class GetUrlData {
		final Game_DetailActivity activity;

		GetUrlData(Game_DetailActivity activity) {
			this.activity = activity;
		}

		public String getParams() {

			// Only extraParam is escaped: a comma becomes "[string=comma]" so the page can split
			// on commas. A comma inside gameId, fromSource or appendParam would still split that
			// field.
			String escapedParam = activity.extraParam.replace(",", "[string=comma]");
			// With gameId "12", from "list", append "" and extraParam "a,b", the result is
			// "12,list,,a[string=comma]b".
			String params = activity.gameId + "," + activity.fromSource + ","
					+ activity.appendParam + "," + escapedParam;

			return params;
		}
	}

	/**
	 * Opens Game_DownLoadActivity with "jump2management" set to 2; every button that reports a
	 * download in progress uses this.
	 */
	final void openManagement() {
		startActivity(new Intent(Game_DetailActivity.this,
				Game_DownLoadActivity.class).putExtra("jump2management", 2));
	}

	@Override
	protected void onDestroy() {
		// Loading is stopped and the WebView destroyed before super.onDestroy; no code may touch
		// webView after this.
		webView.stopLoading(); // 结束加载
		webView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys, and BACK when there is no history, fall through to the default handling,
		// which for BACK finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {

			WebBackForwardList mWebBackForwardList = webView
					.copyBackForwardList();
			if (mWebBackForwardList.getCurrentIndex() > 1) {

				// Same rewind as the return button: from index 2, goBackOrForward(-2) returns
				// straight to the first page.
				webView.goBackOrForward(0 - mWebBackForwardList
						.getCurrentIndex());

			} else {
				webView.goBack();
			}
		} else
			return super.onKeyDown(keyCode, event);
		// Returning true marks BACK as consumed, so the activity stays open while history
		// remained.
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears this static flag on every resume, whatever the extras were.
		AppConstants.networkEnabled = false;

		// adInfo takes precedence here: the gameInfo branch runs only when no ad was passed,
		// unlike onCreate, which processes both.
		if (adInfo != null) {
			if (AppPackageUtil
					.isInstalled(Game_DetailActivity.this, adInfo.packageName)) {
				// Both visibilities are set explicitly, so a game installed while this screen was
				// in the background flips back to the open button.
				downloadButton.setVisibility(View.GONE);
				openButton.setVisibility(View.VISIBLE);
				openButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (AppPackageUtil.isInstalled(
								Game_DetailActivity.this, adInfo.packageName)) {
							AppDataCache.getInstance(Game_DetailActivity.this)
									.increaseGameUsageCount(
											AppDataCache
													.getInstance(
															Game_DetailActivity.this)
													.getDatabase(0),
											adInfo.packageName);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("package_name", adInfo.packageName);
							ApiRequests.sendGameClickStat(
									Game_DetailActivity.this, map);
							try {
								startActivity(AppPackageUtil
										.createLaunchIntent(
												adInfo.packageName,
												AppPackageUtil
														.getLauncherActivity(
																Game_DetailActivity.this,
																adInfo.packageName)));
							} catch (NullPointerException e) {
								e.printStackTrace();
								Toast.makeText(
										Game_DetailActivity.this,
										getString(R.string.str_game_sdcard_unavailable),
										Toast.LENGTH_LONG).show();
							}
						}
					}
				});
			} else {
				downloadButton.setVisibility(View.VISIBLE);
				openButton.setVisibility(View.GONE);
				// A download started elsewhere, or before this screen was left, shows as
				// downloading and leads to the manager.
				if (SharedLists.pendingSet.contains(adInfo.packageName.hashCode())) {
					TextView downText = (TextView) downloadButton
							.findViewById(R.id.game_detail_image2);
					downText.setText(getString(R.string.str_game_downloading));
					downText.setTag(adInfo.packageName);
					downloadButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							openManagement();
						}
					});
				} else {
					// 不管是不是已经下载了都开放点击
					// 本地有Apk 就安装
					// 否则就下载
					TextView downText = (TextView) downloadButton
							.findViewById(R.id.game_detail_image2);
					try {
						File file = new File(StorageUtil.getStoragePath() + "/"
								+ adInfo.packageName + ".apk");
						// The APK's existence is checked again on each resume, so a finished
						// download changes the label from download to install.
						if (!file.exists()) {

							downText.setText(getString(R.string.str_game_download));

							downloadButton
									.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {

											if (AppConstants.networkState != -1) {

												TextView downButton = (TextView) downloadButton
														.findViewById(R.id.game_detail_image2);

												// Text-based routing, as in onCreate's ad path: the
												// first click while the label reads download starts
												// the download, and later clicks open the manager.
												if (getString(
														R.string.str_game_download)
														.equals(downButton
																.getText())) {
													// 点击的时候就判断是否已经在下载池
													if (!SharedLists.pendingSet
															.contains(adInfo.packageName
																	.hashCode())) {
														SharedLists.pendingSet
																.add(adInfo.packageName
																		.hashCode());
														Game_DownLoadActivity
																.createDownloadResource(
																		adInfo,
																		Game_DetailActivity.this,
																		Game_DetailActivity.this,
																		"info");
														downButton
																.setText(getString(R.string.str_game_downloading));
														downButton
																.setTag(adInfo.packageName);
													}
												} else {

													openManagement();
													// 去管理界面
												}

											} else {
												// 无网络
												ToastUtil
														.showLongToast(
																Game_DetailActivity.this,
																getString(R.string.str_game_cant_connect));
											}
										}
									});
						} else {

							downText.setText(getString(R.string.str_game_install));
							downloadButton
									.setOnClickListener(new View.OnClickListener() {

										public void onClick(View v) {
											File apkFile = null;
											try {
												apkFile = new File(StorageUtil
														.getStoragePath()
														+ "/"
														+ adInfo.packageName
														+ ".apk");
											} catch (Exception e) {
												throw new RuntimeException(e);
											}
											if (!apkFile.exists()
													|| apkFile.length() <= 0L) {
												ToastUtil
														.showShortToast(
																Game_DetailActivity.this,
																getString(R.string.str_game_cant_install));
												return;
											}
											Intent showWebPage = AppPackageUtil
													.createInstallIntent(apkFile);
											showWebPage
													.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(showWebPage);

										}
									});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else {

			if (gameInfo != null) {

				if (AppPackageUtil.isInstalled(Game_DetailActivity.this,
						gameInfo.packageName)) {
					downloadButton.setVisibility(View.GONE);
					openButton.setVisibility(View.VISIBLE);
					// This listener launches without checking again that the game is still
					// installed.
					openButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							AppDataCache
									.getInstance(Game_DetailActivity.this)
									.increaseGameUsageCount(
											AppDataCache
													.getInstance(
															Game_DetailActivity.this)
													.getDatabase(0),
											gameInfo.packageName);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("package_name", gameInfo.packageName);
							ApiRequests.sendGameClickStat(
									Game_DetailActivity.this, map);
							try {
								startActivity(AppPackageUtil
										.createLaunchIntent(
												gameInfo.packageName,
												AppPackageUtil
														.getLauncherActivity(
																Game_DetailActivity.this,
																gameInfo.packageName)));
							} catch (NullPointerException e) {
								e.printStackTrace();
								Toast.makeText(
										Game_DetailActivity.this,
										getString(R.string.str_game_sdcard_unavailable),
										Toast.LENGTH_LONG).show();
							}
						}
					});
				} else {
					downloadButton.setVisibility(View.VISIBLE);
					openButton.setVisibility(View.GONE);
					// downText here and downText2 below are the same view, looked up twice.
					TextView downText = (TextView) downloadButton
							.findViewById(R.id.game_detail_image2);
					if (SharedLists.pendingSet.contains(gameInfo.packageName
							.hashCode())) {
						downText.setText(getString(R.string.str_game_downloading));
						downText.setTag(gameInfo.packageName);
						downloadButton
								.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {

										openManagement();
									}
								});
					} else {
						// 不管是不是已经下载了都开放点击
						// 本地有Apk 就安装
						// 否则就下载
						TextView downText2 = (TextView) downloadButton
								.findViewById(R.id.game_detail_image2);
						try {
							File file = new File(
									StorageUtil.getStoragePath() + "/"
											+ gameInfo.packageName + ".apk");
							// Same APK check as the ad branch; the result decides between the
							// download and install listeners until the next resume.
							if (!file.exists()) {

								downText2
										.setText(getString(R.string.str_game_download));

								downloadButton
										.setOnClickListener(new View.OnClickListener() {
											public void onClick(View v) {

												if (AppConstants.networkState != -1) {

													TextView downButton = (TextView) downloadButton
															.findViewById(R.id.game_detail_image2);

													// The first click while the label reads download
													// registers the hash and starts the download; any
													// other label sends the click to the manager.
													if (getString(
															R.string.str_game_download)
															.equals(downButton
																	.getText())) {
														// 点击的时候就判断是否已经在下载池
														if (!SharedLists.pendingSet
																.contains(gameInfo.packageName
																		.hashCode())) {
															SharedLists.pendingSet
																	.add(gameInfo.packageName
																			.hashCode());
															Game_DownLoadActivity
																	.createDownloadResource(
																			gameInfo,
																			Game_DetailActivity.this,
																			Game_DetailActivity.this,
																			"info");
															downButton
																	.setText(getString(R.string.str_game_downloading));
															downButton
																	.setTag(gameInfo.packageName);
														}
													} else {

														openManagement();
														// 去管理界面
													}

												} else {
													// 无网络
													ToastUtil
															.showLongToast(
																	Game_DetailActivity.this,
																	getString(R.string.str_game_cant_connect));
												}
											}
										});
							} else {

								downText2
										.setText(getString(R.string.str_game_install));
								downloadButton
										.setOnClickListener(new View.OnClickListener() {

											public void onClick(View v) {
												File apkFile = null;
												try {
													apkFile = new File(
															StorageUtil
																	.getStoragePath()
																	+ "/"
																	+ gameInfo.packageName
																	+ ".apk");
												} catch (Exception e) {
													throw new RuntimeException(
															e);
												}
												// An APK deleted or left empty after this resume
												// gets the cannot-install toast instead of an
												// installer launch.
												if (!apkFile.exists()
														|| apkFile.length() <= 0L) {
													ToastUtil
															.showShortToast(
																	Game_DetailActivity.this,
																	getString(R.string.str_game_cant_install));
													return;
												}
												Intent showWebPage = AppPackageUtil
														.createInstallIntent(apkFile);
												showWebPage
														.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												startActivity(showWebPage);

											}
										});
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Only messages with arg1 3005 and what 1 are acted on, and their obj must be a GameInfo.
		switch (msg.arg1) {

		case 3005:
			if (msg.what == 1) {
				// Storing the record in the field lets later onResume calls use the gameInfo
				// branch for this game.
				gameInfo = (GameInfo) msg.obj;
				
			if (AppPackageUtil.isInstalled(this, gameInfo.packageName)) {

				// Installed: the download button shown by search mode in onCreate is replaced by
				// the open button.
				downloadButton.setVisibility(View.GONE);
				openButton.setVisibility(View.VISIBLE);
				openButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (AppPackageUtil.isInstalled(
								Game_DetailActivity.this, gameInfo.packageName)) {
							AppDataCache.getInstance(Game_DetailActivity.this)
									.increaseGameUsageCount(
											AppDataCache
													.getInstance(
															Game_DetailActivity.this)
													.getDatabase(0),
											gameInfo.packageName);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("package_name", gameInfo.packageName);
							ApiRequests.sendGameClickStat(
									Game_DetailActivity.this, map);
							try {
								startActivity(AppPackageUtil
										.createLaunchIntent(
												gameInfo.packageName,
												AppPackageUtil
														.getLauncherActivity(
																Game_DetailActivity.this,
																gameInfo.packageName)));
							} catch (NullPointerException e) {
								e.printStackTrace();
								Toast.makeText(
										Game_DetailActivity.this,
										getString(R.string.str_game_sdcard_unavailable),
										Toast.LENGTH_LONG).show();
							}
						}
					}
				});
			} else {
				// Not installed: the background is switched from the search-mode drawable to the
				// normal one; the download button is already visible from onCreate.
				downloadButton.setBackgroundResource(com.jalvaza.store.R.drawable.game_btn_download_big);
				// 不管是不是已经下载了都开放点击
				// 本地有Apk 就安装
				// 否则就下载
				if (SharedLists.pendingSet.contains(gameInfo.packageName
						.hashCode())) {
					TextView downText = (TextView) downloadButton
							.findViewById(R.id.game_detail_image2);
					downText.setText(getString(R.string.str_game_downloading));
					downText.setTag(gameInfo.packageName);
					downloadButton
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {

									openManagement();
								}
							});
				} else {
					TextView downText = (TextView) downloadButton
							.findViewById(R.id.game_detail_image2);
					try {
						File file = new File(StorageUtil.getStoragePath()
								+ "/" + gameInfo.packageName + ".apk");
						if (!file.exists()) {

							downText.setText(getString(R.string.str_game_download));

							downloadButton
									.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {

											if (AppConstants.networkState != -1) {

												TextView downButton = (TextView) downloadButton
														.findViewById(R.id.game_detail_image2);

												// The label check means a second click, made after
												// the text changed to downloading, opens the manager
												// instead of downloading again.
												if (getString(
														R.string.str_game_download)
														.equals(downButton
																.getText())) {
													// 点击的时候就判断是否已经在下载池
													if (!SharedLists.pendingSet
															.contains(gameInfo.packageName
																	.hashCode())) {
														SharedLists.pendingSet
																.add(gameInfo.packageName
																		.hashCode());
														Game_DownLoadActivity
																.createDownloadResource(
																		gameInfo,
																		Game_DetailActivity.this,
																		Game_DetailActivity.this,
																		"info");
														downButton
																.setText(getString(R.string.str_game_downloading));
														downButton
																.setTag(gameInfo.packageName);
													}
												} else {

													openManagement();
													// 去管理界面
												}

											} else {
												// 无网络
												ToastUtil
														.showLongToast(
																Game_DetailActivity.this,
																getString(R.string.str_game_cant_connect));
											}
										}
									});
						} else {

							downText.setText(getString(R.string.str_game_install));
							downloadButton
									.setOnClickListener(new View.OnClickListener() {

										public void onClick(View v) {
											File apkFile = null;
											try {
												apkFile = new File(StorageUtil
														.getStoragePath()
														+ "/"
														+ gameInfo.packageName
														+ ".apk");
											} catch (Exception e) {
												throw new RuntimeException(e);
											}
											// A missing or zero-length APK at click time gets the
											// short cannot-install toast and the method returns.
											if (!apkFile.exists()
													|| apkFile.length() <= 0L) {
												ToastUtil
														.showShortToast(
																Game_DetailActivity.this,
																getString(R.string.str_game_cant_install));
												return;
											}
											Intent showWebPage = AppPackageUtil
													.createInstallIntent(apkFile);
											showWebPage
													.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(showWebPage);

										}
									});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			}
			break;
		}
	}

	/**
	 * Parses the Build.VERSION.SDK string; if it is not a number the stack trace is printed and 0
	 * is returned, so every ">= 14" check above is skipped.
	 */
	public int getSdkVersion() {
		int version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return version;
	}

}
