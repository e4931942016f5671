/*
 * A ListView with a pull-to-refresh header that is hidden by a negative top padding equal to its
 * measured height. onTouchEvent drives a four-state machine from the drag distance: pull,
 * release-to-refresh, refreshing and done. It then lets the ListView handle the event as usual.
 * updateHeaderByState applies each state's padding, arrow animation and tip text. Releasing in the
 * release state switches to refreshing and calls the OnRefreshListener. The header stays open
 * until the caller calls completeRefresh or completeRefreshWithTime. The scroll callbacks record
 * the first visible item and the scroll state, and both gate when a pull may start.
 */
package com.jalvaza.store.news.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvaza.store.R;

import unnamed.OnRefreshListener;

/**
 * 下拉刷新顶部刷新框
 *
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
	private static final String TAG = "PullToRefreshListView";
	
	private final static int RELEASE_To_REFRESH = 1;
	private final static int PULL_To_REFRESH = 0;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	
	private LinearLayout headerView;
	private ProgressBar progressBar;
	private ImageView arrowImageView;
	private TextView tipsTextView;	//下拉刷新 / 松手刷新 / 正在刷新 提示
	private TextView lastUpdatedTextView;

	/**
	 * Measured natural height of the header. Its negative is the padding that hides the header,
	 * and headerHeight + 20 px of drag is needed to reach the release state.
	 */
	private int headerHeight;	//初始高
	private int initialTopPadding;//初始TopPadding

	private int firstVisibleItem;
	private int scrollState;
	private boolean isFlipped;
	private boolean isPulling;

	/**
	 * Starts at 0, which equals PULL_To_REFRESH, until a touch or completeRefresh changes it.
	 */
	private int state;
	/**
	 * Y where the current pull started; every distance below is tempY - startY.
	 */
	private int startY;

	private RotateAnimation flipAnimation;
	private RotateAnimation reverseFlipAnimation;

	private LayoutInflater inflater;

	public OnRefreshListener refreshListener;
	
	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		// Both arrow rotations turn about the arrow's center in 100 ms. fillAfter keeps the arrow
		// at its end angle after the animation.
		flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(100);
		flipAnimation.setFillAfter(true);

		reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(100);
		reverseFlipAnimation.setFillAfter(true);

		inflater = LayoutInflater.from(context);
		
		headerView = (LinearLayout) inflater.inflate(R.layout.today_listview_header, null);
		arrowImageView = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
		arrowImageView.setMinimumWidth(50);
		arrowImageView.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);
		
		// Saved before the hiding padding is applied, so the refreshing state can restore the
		// layout's own top padding.
		initialTopPadding=headerView.getPaddingTop();
		
		// Measuring by hand gives a height before any layout pass has run.
		measureView(headerView);
		headerHeight=headerView.getMeasuredHeight();
		headerView.setPadding(headerView.getPaddingLeft(), -1 * headerHeight, headerView.getPaddingRight(),	//默认隐藏
				headerView.getPaddingBottom());
		headerView.invalidate();
		Log.i(TAG, "初始高度："+headerHeight);
		Log.i(TAG, "初始TopPad："+initialTopPadding);
		addHeaderView(headerView);
		setOnScrollListener(this);
	}
	
	/**
	 * A positive fixed layout height is measured EXACTLY; otherwise the height spec is
	 * UNSPECIFIED, so the view reports its natural height. Views without LayoutParams get
	 * fill-width and wrap-height defaults.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
	
	/**
	 * 状态高度都改到以下方法执行，主要是header的状态和padding（高度）
	 */
	private void updateHeaderByState() {
		switch (state) {
			case PULL_To_REFRESH://下拉以刷新	0
				progressBar.setVisibility(View.GONE);
				tipsTextView.setVisibility(View.VISIBLE);
				lastUpdatedTextView.setVisibility(View.VISIBLE);
				arrowImageView.clearAnimation();
				arrowImageView.setVisibility(View.VISIBLE);
				// isFlipped is true only after a move into the release state, so the reverse flip
				// runs only when the arrow was turned.
				if (isFlipped) 
				{
					isFlipped = false;
					arrowImageView.clearAnimation();
					arrowImageView.startAnimation(reverseFlipAnimation);
				}
				tipsTextView.setText(R.string.pull_to_refresh_pull_label);
				break;
			case RELEASE_To_REFRESH://放手以刷新	1
				arrowImageView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				tipsTextView.setVisibility(View.VISIBLE);
				lastUpdatedTextView.setVisibility(View.VISIBLE);
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(flipAnimation);
				tipsTextView.setText(R.string.pull_to_refresh_release_label);
				break;
			case REFRESHING://正在刷新	2
				// Restores the original top padding, so the whole header stays visible while the
				// refresh runs.
				headerView.setPadding(headerView.getPaddingLeft(), initialTopPadding, headerView.getPaddingRight(),headerView.getPaddingBottom());
				headerView.invalidate();
				progressBar.setVisibility(View.VISIBLE);
				arrowImageView.clearAnimation();
				arrowImageView.setVisibility(View.GONE);
				tipsTextView.setText(R.string.pull_to_refresh_refreshing_label);
				lastUpdatedTextView.setVisibility(View.GONE);
				break;
			case DONE:	//3
				// Hides the header again by pulling it up by its full height.
				headerView.setPadding(headerView.getPaddingLeft(), -1 * headerHeight, headerView.getPaddingRight(),headerView.getPaddingBottom());
				headerView.invalidate();
				progressBar.setVisibility(View.GONE);
				arrowImageView.clearAnimation();
				arrowImageView.setImageResource(R.drawable.news_pulltorefresh_arrow);
				tipsTextView.setText(R.string.pull_to_refresh_pull_label);
				lastUpdatedTextView.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	private void notifyRefresh() {//通知刷新
		if (this.refreshListener != null) 
		{
			refreshListener.onRefresh();
		}
	}
	
	/**
	 * Must be called once the work started by onRefresh ends; until then the state stays
	 * REFRESHING and further drags do not change the header.
	 */
	public void completeRefresh() {//完成刷新，还原
		state = DONE;
		updateHeaderByState();
	}
	
	public void completeRefreshWithTime(String time) {//完成刷新第二种方案
		lastUpdatedTextView.setText(time);
		completeRefresh();
	}
	
	public ProgressBar getHeadProgressBar(){
		return this.progressBar;
	}
		
	@Override
	public void onScroll(AbsListView view, int firstV, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstV;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull can start only when the first list row is at the top.
				if (firstVisibleItem == 0 && !isPulling) {
					startY = (int) event.getY();
					isPulling = true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// On release, a pull that did not reach the threshold just hides the header, and
				// one in the release state starts the refresh. Refreshing and done are left as
				// they are.
				if (state != REFRESHING && state != DONE) {
					if (state == PULL_To_REFRESH) {
						state = DONE;
						updateHeaderByState();
					} else if (state == RELEASE_To_REFRESH) {
						state = REFRESHING;
						updateHeaderByState();
						notifyRefresh();
					}
				}
				isPulling = false;
				isFlipped = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();

				// A drag that began while the list was scrolled down starts a pull on its first
				// move at the top, measured from that point.
				if (!isPulling && firstVisibleItem == 0) {
					isPulling = true;
					startY = tempY;
				}

				if (state != REFRESHING && isPulling) {
					if (state == RELEASE_To_REFRESH) {
						// Back in the release state, a drag shorter than the threshold returns to
						// pull, and dragging back to the start or above hides the header.
						if (((tempY - startY) < (headerHeight + 20))&& (tempY - startY) > 0) {
							state = PULL_To_REFRESH;
							updateHeaderByState();
						} else if (tempY - startY <= 0) {
							state = DONE;
							updateHeaderByState();
						}
					} else if (state == PULL_To_REFRESH) {
						// The release state also needs the list to be in touch-scroll. For
						// example, with headerHeight 80, a drag of 100 px passes the 100 px
						// threshold.
						if (((tempY - startY) >= (headerHeight + 20))
								&& scrollState == SCROLL_STATE_TOUCH_SCROLL) {
							state = RELEASE_To_REFRESH;
							isFlipped = true;
							updateHeaderByState();

						} else if (tempY - startY <= 0) {
							state = DONE;
							updateHeaderByState();
						}
					} else if (state == DONE) {
						if (tempY - startY > 0) {
							state = PULL_To_REFRESH;
							updateHeaderByState();
						}
					}

					if (state == PULL_To_REFRESH) {
						// 让它想下移动，前面已经负数了，负负得正
						int paddingTop = (-1 * headerHeight)+ (tempY - startY);
						headerView.setPadding(headerView.getPaddingLeft(),paddingTop, headerView.getPaddingRight(),headerView.getPaddingBottom());
						headerView.invalidate();
					}
					if (state == RELEASE_To_REFRESH) {
						// Past the threshold the extra drag is damped to a third: with
						// headerHeight 80 and a 110 px drag, padding is (110 - 80) / 3 = 10.
						int paddingTop = (tempY - startY - headerHeight) / 3;
						headerView.setPadding(headerView.getPaddingLeft(),paddingTop, headerView.getPaddingRight(),headerView.getPaddingBottom());
						headerView.invalidate();
					}

				}
				break;
		}

		// The ListView always gets the event too, so normal scrolling and clicks keep working
		// during a pull.
		return super.onTouchEvent(event);
	}
	
	/**
	 * 外部添加刷新事件
	 * @param refreshListener
	 */
	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}
}
