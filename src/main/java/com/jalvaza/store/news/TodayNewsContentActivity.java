package com.jalvaza.store.news;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.ui.BaseActivity;
import com.jalvaza.store.view.AutoTextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.AppDataCache;
import unnamed.ConvertUtil;
import unnamed.EventReporter;
import unnamed.ImageLoader;
import unnamed.ImageViewCallback;
import unnamed.BackTouchListener;
import unnamed.RecoverTouchListener;
import unnamed.FocusColorTouchListener;
import unnamed.OpenLinkClickListener;
import unnamed.PrevNewsClickListener;
import unnamed.NewsContentTask;
import unnamed.NewsItem;
import unnamed.NewsRotateHandler;
import unnamed.AppModelResponse;
import unnamed.UrlListTask;
import unnamed.Logger;
import unnamed.ToastUtil;
import unnamed.TimeUtils;

/**
 * 显示消息详情
 *
 */
public class TodayNewsContentActivity extends BaseActivity implements View.OnTouchListener  {
	private ScrollView scrollView;
	private TextView titleView;
	private TextView siteView;
	private TextView timeView;

	/**
	 * Read from the "nid" extra in onCreate; passed to the cache lookups and, as newsId + "", to
	 * the detail request.
	 */
	private String newsId=null;		//传过来的新闻详情id
	private String category=null;	//新闻所属栏目
	private String datuType=null;	//为"1"时从多图新闻缓存读取
	private LinearLayout contentLayout;
	private LinearLayout loadingRoot;
	/**
	 * Link of the original article, set by showContent; stays empty until a cached item with
	 * contents has been shown.
	 */
	private String sourceUrl="";
	/**
	 * Holds no value of its own here; helper classes read and write it through getLastPosition and
	 * setLastPosition.
	 */
	private int lastPosition=0;
	private SQLiteDatabase database;
	/**
	 * Related-report ads read from the cache database by loadRelatedList; its size becomes
	 * itemCount when the ticker is built.
	 */
	private List relatedList;
	/**
	 * Both request ids come from System.currentTimeMillis() cast to int, so they are truncated and
	 * can be negative.
	 */
	private int contentRequestId=0;
	private int adsRequestId=-1;
	private int itemCount;
	private TextView copyrightView;
	private ImageView backImage;
	private ImageView recoverImage;
	private RelativeLayout backRoot;
	private RelativeLayout recoverRoot;
	private AutoTextView relatedTextView=null;
	ImageLoader imageLoader=new ImageLoader(this);
	/**
	 * Holds only Bitmap objects: onDestroy casts every entry to Bitmap before recycling it.
	 */
	public ArrayList bitmapCache=new ArrayList();
	/**
	 * The static getters and setters here hand private fields to helper classes that hold this
	 * activity, such as the touch listeners, the click listeners and NewsRotateHandler.
	 */
	public static int getLastPosition(TodayNewsContentActivity activity){
		return activity.lastPosition;
	}
	
	/**
	 * Decodes a raw resource in RGB_565, two bytes per pixel instead of four for ARGB_8888. The
	 * purgeable and input-shareable flags let the system drop the pixel memory and decode it again
	 * from the shared input. Returns null if decoding fails. The stream is closed in finally; a
	 * failed close is only logged.
	 */
	public static Bitmap decodeResource(Context context,int resId){
		Bitmap bitmap=null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		//下面这两个字段需要组合使用
		options.inPurgeable = true;
		options.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(resId);
		try {
			bitmap = BitmapFactory.decodeStream(is, null, options);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				Logger.log("ly3", "close resource stream failed");
			}
		}
		return bitmap;
	};
	
	public static void setLastPosition(TodayNewsContentActivity activity,int lastPosition){
		activity.lastPosition=lastPosition;
	}
	
	public static List getRelatedList(TodayNewsContentActivity activity){
		return activity.relatedList;
	}
	public static AutoTextView getRelatedTextView(TodayNewsContentActivity activity){
		return activity.relatedTextView;
	}
	public static int getItemCount(TodayNewsContentActivity activity){
		return activity.itemCount;
	}
	
	/**
	 * Maps full-width Chinese punctuation to its ASCII form, then strips 『 and 』 and trims the
	 * result. For example, "【标题】！" becomes "[标题]!". replaceAll takes a regex, but none of the
	 * mapped characters is a regex metacharacter, so each one is replaced literally.
	 */
	public static String normalizePunctuation(String content) {
		//特殊符号替换成半角符号
		String content2 = content.replaceAll("【","[")
				.replaceAll("】", "]")
				.replaceAll("！", "!")
				.replaceAll("“", "\"")
				.replaceAll("《", "<")
				.replaceAll("》", ">")
				.replaceAll("（", "(")
				.replaceAll("）", ")")
				.replaceAll("。", ".")
				.replaceAll("，", ",")
				.replaceAll("：", ":");
		Pattern p = Pattern.compile("[『』]");  
		Matcher m = p.matcher(content2);    
		content2 = m.replaceAll("").trim();
		return  content2;
	}

	private Handler handler3=new NewsRotateHandler(this);
	public static Handler getHandler(TodayNewsContentActivity	activity){
		return activity.handler3;
	}

	public static ImageView getBackImage(TodayNewsContentActivity activity){
		return activity.backImage;
	}
	public static ImageView getRecoverImage(TodayNewsContentActivity activity){
		return activity.recoverImage;
	}
	public static ScrollView getScrollView(TodayNewsContentActivity activity){
		return activity.scrollView;
	}
	/**
	 * 请求新闻内容
	 */
	private void requestNewsContent(){
		// The id is handed to the task as its page value so the response can be matched to this
		// request.
		contentRequestId = (int) System.currentTimeMillis();
		// The reply arrives as message 1022 in handleMessage.
		UrlListTask newsContentTask=new UrlListTask(this, this, 1022);
		newsContentTask.setPage(contentRequestId);
	}
	
	public static TextView getCopyrightView(TodayNewsContentActivity activity){
		return activity.copyrightView;
	}
	
	/**
	 * 获取相关报道广告列表
	 */
	private void loadRelatedList() {
		// Reads the related ads from the database opened in onCreate, so database must be set
		// before this runs.
		relatedList = AppDataCache.getInstance(this).getUrlAds(database);
	}
	
	public static String getSourceUrl(TodayNewsContentActivity activity){
		return activity.sourceUrl;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
			case 1022:
				// Only a non-null AppModelResponse reply refreshes the related list; any other
				// payload is ignored.
				if(msg.obj !=null && (msg.obj instanceof AppModelResponse)){
					loadRelatedList();
				}
				break;
		}
	}

	/**
	 * Appends AppConstants.commonParams and vtSuffix to the url, joining with "?" when the url has
	 * no query and with "&" when it has one. For example, "x/y" becomes "x/y?"+params, while
	 * "x/y?a=1" becomes "x/y?a=1&"+params. Null or empty urls are ignored.
	 */
	public void openUrl(String url){
			if (url != null && !"".equals(url)) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				if (url.indexOf("?") == -1) {
					intent.setData(Uri.parse(url + "?" + AppConstants.commonParams + AppConstants.vtSuffix));
				} else {
					intent.setData(Uri.parse(url + "&" + AppConstants.commonParams + AppConstants.vtSuffix));
				}
				// Starts the viewer in a new task, as the intent is launched with
				// FLAG_ACTIVITY_NEW_TASK.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
		}
	}

	/**
	 * 生成图片模块，设置默认图片，并发送imageLoad请求异步获取图片并替换默认图片
	 * @param url
	 */
	public void addImageBlock(String url){
		ImageView imageView =new ImageView(this);
		imageView.setAdjustViewBounds(true);
		// A new placeholder bitmap is decoded for each image block; the callback replaces it once
		// the real image loads.
		Bitmap defaultBmp=decodeResource(this, R.drawable.news_listview_item_first_default);
		imageView.setImageBitmap(defaultBmp);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.bottomMargin = ConvertUtil.dpToPx(this, 14.0F);
		contentLayout.addView(imageView, params);
		
		imageLoader.loadBitmapAsync(url, new ImageViewCallback(this, imageView));
	}
	
	/**
	 * Expects a JSON array of blocks such as {"type":"text","data":"..."} or
	 * {"type":"image","data":{"small":{"url":"..."}}}. These become, in order, an indented
	 * TextView or an image block. Unknown types are skipped. A parse error stops the loop and is
	 * logged, and blocks added before it stay on screen.
	 */
	public void renderContent(String content){
		try {
			JSONArray jsonArray=new JSONArray(content);
			if (jsonArray!=null && jsonArray.length()>0) {
				for (int i=0; i<jsonArray.length(); i++) {
					JSONObject item=jsonArray.getJSONObject(i);
					String type=item.getString("type");
					if("text".equals(type)){
						String text=item.getString("data");
						TextView textview=new TextView(this);
						textview.setTextColor(getResources().getColor(R.color.news_black_text_color));
						textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
						textview.setText("\u3000\u3000");//首行空两格
						// Adds 9 px of extra space between lines, with the multiplier left at 1.
						textview.setLineSpacing(9.0f,1.0f);
						textview.append(Html.fromHtml(normalizePunctuation(text)));
						textview.append("\n");
						contentLayout.addView(textview, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					}else if ("image".equals(type)) {
						JSONObject imgInfo=item.getJSONObject("data");
						JSONObject smallImage=imgInfo.getJSONObject("small");
						String imgUrl=smallImage.getString("url");
						addImageBlock(imgUrl);
					}
				}
			}
		} catch (Exception e) {
			Logger.log("ly3", "新闻内容解析异常");
		}
	}
	
	public void bindViews() {
		titleView=(TextView)findViewById(R.id.news_content_title);
		siteView=(TextView)findViewById(R.id.news_content_site);
		timeView=(TextView)findViewById(R.id.news_content_ts);
		contentLayout=(LinearLayout)findViewById(R.id.news_content);
		scrollView=(ScrollView)findViewById(R.id.today_scroll_root);
		loadingRoot=(LinearLayout)findViewById(R.id.news_content_loading_root);
	}
	
	public void initButtons() {
		backImage=(ImageView)findViewById(R.id.news_content_back);
		recoverImage=(ImageView)findViewById(R.id.news_content_recover);
		backRoot=(RelativeLayout)findViewById(R.id.news_content_back_root);
		recoverRoot=(RelativeLayout)findViewById(R.id.news_content_recover_root);
		backRoot.setOnTouchListener(new BackTouchListener(this));
		recoverRoot.setOnTouchListener(new RecoverTouchListener(this));
	}

	/**
	 * Must run after bindViews, because it uses loadingRoot.
	 */
	public void requestData() {
		loadingRoot.setVisibility(View.VISIBLE);
		handler3.sendEmptyMessage(10002);
		if (AppConstants.networkState != -1) {
			adsRequestId = (int) System.currentTimeMillis();
			if (category!=null) {
				// Writes the category into the global AppConstants.categorySuffix, so later
				// requests that read it see this category until it is overwritten.
				AppConstants.categorySuffix="&category="+category;
			}
			NewsContentTask detailTask = new NewsContentTask(this, this,
					20003);
			// A null newsId is sent as the string "null".
			detailTask.loadDetail(adsRequestId, newsId + "");
		}
	}
	
	public void showContent() {
		NewsItem item=null;
		// Uses the image-news cache only when the "datu" extra is exactly "1"; any other value,
		// including null, reads the normal news cache.
		if (datuType!=null && "1".equals(datuType)) {
			item=AppDataCache.getInstance(this).loadNewsImageCache(database, newsId, category);
		}else {
			item=AppDataCache.getInstance(this).getNewsCache(database, newsId, category);
		}
		
		if (item!=null) {
			// Content is built only while the scroll view is still GONE, so a second call after a
			// successful show does not append duplicate blocks.
			if (scrollView.getVisibility()==View.GONE) {
					scrollView.setVisibility(View.VISIBLE);
					loadingRoot.setVisibility(View.GONE);
					titleView.setText(item.title);
					siteView.setText(item.site);
					System.out.println("contentResponseInfo.ts:"+item.ts);
					timeView.setText(TimeUtils.toRelativeTime(item.ts));
					if (item.contents!=null) {
						renderContent(item.contents);
						sourceUrl=item.url;
						copyrightView=new TextView(this);
						copyrightView.setTextColor(getResources().getColor(R.color.news_banquan_text_nol_color));
						copyrightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
						copyrightView.setText("版权属于"+item.site+"，点击查看原文");
						copyrightView.setBackgroundColor(getResources().getColor(R.color.news_banquan_bg_nol_color));
						copyrightView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, ConvertUtil.dpToPx(this, 28.0F));
						params.bottomMargin=ConvertUtil.dpToPx(this, 22.0F);
						copyrightView.setOnTouchListener(new FocusColorTouchListener(this));
						copyrightView.setOnClickListener(new OpenLinkClickListener(this));
						contentLayout.addView(copyrightView, params);
						// Related reports are read only after the article has been shown.
						loadRelatedList();		//展示过新闻内容才获取相关报道
						if (relatedList != null && relatedList.size() > 0) {
							// itemCount is fixed at the list size here and read by helpers through
							// getItemCount.
							itemCount=relatedList.size();
							relatedTextView=new AutoTextView(this);
							relatedTextView.setTextSize(16);
							LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, ConvertUtil.dpToPx(this, 30.0F));
							params1.bottomMargin=ConvertUtil.dpToPx(this, 10.0F);
							relatedTextView.setOnClickListener(new PrevNewsClickListener(this));
							contentLayout.addView(relatedTextView, params1);
							// The ticker is in the layout before message 10001 is sent, so the
							// handler can reach it through getRelatedTextView.
							handler3.sendEmptyMessage(10001);
						}
					}
			}
		}else {
			// Shown when neither cache has the item.
			ToastUtil.showLongToast(this, "加载数据有误，请刷新一下！");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The database must be opened before requestNewsContent or loadRelatedList, because both
		// use it.
		database = AppDataCache.getInstance(this).getDatabase(1);
		if (AppConstants.networkState!=-1) {
			requestNewsContent();
		}else {
			loadRelatedList();
		}
		newsId=getIntent().getStringExtra("nid");
		category=getIntent().getStringExtra("category");
		datuType=getIntent().getStringExtra("datu");
		
		// setContentView has to come before bindViews and initButtons, because they look up views
		// by id.
		setContentView(R.layout.todaynews_content);
		
		bindViews();
		initButtons();
		requestData();
		EventReporter.reportEvent(this, "news_content", "" + category);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles each cached bitmap that is not yet recycled, then asks for a GC to free the
		// native pixel memory sooner.
		if (bitmapCache!=null) {
			for (Object obj:bitmapCache) {
				Bitmap bitmap=(Bitmap)obj;
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			System.gc();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clears the global networkEnabled flag each time this screen resumes.
		AppConstants.networkEnabled=false;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:	//用户手指按下
                	v.getBackground().setAlpha(127);
                break;
            case MotionEvent.ACTION_UP:	//用户手指松开
            	v.getBackground().setAlpha(255);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            	Logger.log("ly3", "ACTION_CANCEL");
                break;
            case MotionEvent.ACTION_OUTSIDE:
            	Logger.log("ly3", "ACTION_CANCEL");	//当手指在该组件{@link View#onTouchEvent(MotionEvent)}外，但是该组件还在处理手势
            	break;
        }
		return false;
	}
}
