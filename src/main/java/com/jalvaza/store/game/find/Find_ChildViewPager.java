/*
 * A ViewPager nested in another pager that decides, for each touch gesture, which of the two gets
 * a horizontal swipe. On touch down it stops the parent, held in the static parentPager, from
 * intercepting. The first move of more than 5 pixels settles the gesture. Swiping right on the
 * first page gives the gesture to the parent; swiping left on the last page keeps it and sends
 * message 123 to the handler from setHandler. parentPager must be assigned before any touch
 * arrives.
 */
package com.jalvaza.store.game.find;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class Find_ChildViewPager extends ViewPager {
	
	
	private Handler handler;
	public static ViewPager parentPager;
	
	public Find_ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	
	// 1: gesture direction not yet decided, 0: decided
	private int gestureState=1;
	
	private float lastTouchX ;

     @Override  
     public boolean dispatchTouchEvent(MotionEvent ev) {  
    	 
    	 float x = ev.getX();
    	 
    	 int action = ev.getAction();
    	 
    	 switch (action) {
		case MotionEvent.ACTION_DOWN:
			parentPager.requestDisallowInterceptTouchEvent(true);
			// Each new gesture starts undecided, so the direction check runs again.
			gestureState = 1;
			lastTouchX = x;
			break;
		case MotionEvent.ACTION_UP:
			parentPager.requestDisallowInterceptTouchEvent(false);
			// falls through
		case MotionEvent.ACTION_CANCEL:
			parentPager.requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_MOVE:
			//识别View的手势
			
			if(gestureState==1){
				
				// swiping right on the first page hands the gesture to the parent
				if(x-lastTouchX>5.0F){
				// Example: down at x=100 and a move to x=107 gives 7 > 5, so on page 0 the parent
				// may take over the swipe.
				if(this.getCurrentItem()==0){
					gestureState=0;
					parentPager.requestDisallowInterceptTouchEvent(false);
				}
				}
				
				// swiping left on the last page notifies the handler
				if(x-lastTouchX<-5.0F){
					if(this.getCurrentItem()==this.getAdapter().getCount() -1){
						gestureState=0;
						parentPager.requestDisallowInterceptTouchEvent(true);
						handler.sendEmptyMessage(123);
					}
				}
			}
			break;
		default:
			break;
		}
    	 
         // Every event still reaches the normal ViewPager handling, so this pager keeps paging
         // through its own items.
         return super.dispatchTouchEvent(ev);  
     }  
     
     @Override  
     public boolean onInterceptTouchEvent(MotionEvent ev) {  
         return super.onInterceptTouchEvent(ev);  
     }  

     @Override  
     public boolean onTouchEvent(MotionEvent ev) {  
         return super.onTouchEvent(ev);  
     }

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

}
