/*
 * Starts loading the next page of the category list when scrolling stops with the footer row on
 * screen. It reveals the footer, checks that the footer is the last visible row and that the
 * network is up, then moves the list's tag from 1 to 2 before asking the activity to update the
 * footer state.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.jalvaza.store.game.find.Find_CatItemActivity;

public class CatItemScrollListener implements AbsListView.OnScrollListener
{
	final Find_CatItemActivity	activity;

	public CatItemScrollListener( Find_CatItemActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onScroll( AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount )
	{
	}

	@Override
	public void onScrollStateChanged( AbsListView view, int scrollState )
	{
		boolean lastItemIsVisible = false;
		if ( Find_CatItemActivity.getFooterView( activity ).getVisibility() == View.INVISIBLE )
		{
			Find_CatItemActivity.getFooterView( activity ).setVisibility( View.VISIBLE );
		}

		// Any exception from the position lookup counts as the footer not being visible.
		try
		{
			lastItemIsVisible = view.getPositionForView( Find_CatItemActivity.getFooterView( activity ) ) == view
					.getLastVisiblePosition();
		}
		catch ( Exception e )
		{
			lastItemIsVisible = false;
		}

		if ( lastItemIsVisible )
		{
			if ( AppConstants.networkState == -1 )
			{
				ToastUtil.showLongToast( activity, "无法连接到网络，请检查网络！" );
				return;
			}
			int currentLoadState = TimeUtils.toInt( Find_CatItemActivity.getListView( activity ).getTag() );
			// Only tag value 1 starts a load. Writing 2 first means later scroll events skip this
			// block for as long as the tag stays 2.
			if ( lastItemIsVisible && currentLoadState == 1 )
			{
				Find_CatItemActivity.getListView( activity ).setTag( 2 );
				Find_CatItemActivity.getFooterMoreText( activity ).setText( "正在努力加载，请稍等......" );
				Find_CatItemActivity.getFooterMoreText( activity ).setVisibility( View.VISIBLE );
				Find_CatItemActivity.getFooterProgress( activity ).setVisibility( View.VISIBLE );
				// The page index is the list's row count minus two, e.g. 22 rows give 20.
				Find_CatItemActivity.setPageIndex( activity, Find_CatItemActivity.getListView( activity ).getCount() - 2 );

				if ( Find_CatItemActivity.getItems( activity ) != null )
				{
					// pageNumber advances only when the item list exists and is empty.
					if ( Find_CatItemActivity.getItems( activity ).isEmpty() )
					{
						Find_CatItemActivity.setPageNumber( activity, Find_CatItemActivity.getPageNumber( activity ) + 1 );
					}
				}

				Find_CatItemActivity.requestUpdateFooterState( activity );
			}
		}
	}
}
