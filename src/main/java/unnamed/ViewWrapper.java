/*
 * FrameLayout that takes a view's place in a layout: wrapInFrameLayout gives the wrapper the
 * view's old layout params and makes the view fill it. Because both state dispatch methods stop at
 * the wrapper, the framework neither freezes nor thaws the wrapped views' state through it.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 包裹一个View的FrameLayout，保存和恢复状态时只处理自身，不向子View传递。
 */
class ViewWrapper extends FrameLayout {

	public ViewWrapper(Context context) {
		super(context);
	}

	/**
	 * 把view包进一个新的ViewWrapper，并沿用view原来的layout params。
	 */
	static ViewGroup wrapInFrameLayout(View view) {
		ViewWrapper wrapper = new ViewWrapper(view.getContext());

		ViewGroup.LayoutParams oldParams = view.getLayoutParams();
		if (oldParams != null) {
			//复制原View的layout params
			wrapper.setLayoutParams(oldParams);
		}

		view.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		// The view must have no parent yet, or addView throws IllegalStateException.
		wrapper.addView(view);

		return wrapper;
	}

	@Override
	protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
		dispatchThawSelfOnly(container);
	}

	/**
	 * 这里是保证不要继续向下传递
	 */
	@Override
	protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
		dispatchFreezeSelfOnly(container);
	}
}
