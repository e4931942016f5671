/*
 * Gesture callback for App_ListView that claims a scroll when it is at least as vertical as it is
 * horizontal. For example, distanceX 3 and distanceY -5 compare 5 >= 3, so onScroll() returns
 * true; equal distances also return true.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jalvaza.store.apps.App_ListView;

/**
 * 重新定义listview的手势监听
 * 如果y轴滑动的距离大于X轴的距离，则让事件被当前View(也就是Listview自身消费)
 */
public class ListViewGestureListener extends GestureDetector.SimpleOnGestureListener {
	final App_ListView listView;
	
	public ListViewGestureListener(App_ListView listView) {
		this.listView = listView;
	}

	/** 手指放到屏幕上稍稍滑动一下,这个方法会被触发 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		/**
		 * 如果x轴的位移小于y轴的位移的话
		 */
		return Math.abs(distanceY) >= Math.abs(distanceX);
	}

}
