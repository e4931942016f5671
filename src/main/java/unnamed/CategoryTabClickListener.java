/*
 * Switches the category item list between its three tabs. A tap sets the category key ("0", "1" or
 * "2" for the year, month and week buttons), highlights the tapped button and dims the other two.
 * It then reloads that key's stored rows, rebuilds the adapter and resets paging so loading
 * restarts from the first page.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.R;
import com.jalvaza.store.game.find.Find_CatItemActivity;

public class CategoryTabClickListener implements View.OnClickListener
{
	final Find_CatItemActivity	activity;

	public CategoryTabClickListener( Find_CatItemActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onClick( View v )
	{
		// Buttons are matched by identity. A view that is none of the three leaves the key and
		// styling as they were, but the reload below still runs with the old key.
		if ( v == Find_CatItemActivity.getYearButton( activity ) )
		{
			Find_CatItemActivity.setCategoryKey( activity, "0" );
			Find_CatItemActivity.getYearButton( activity ).setBackgroundResource(
					R.drawable.app_left_focus );
			Find_CatItemActivity.getMonthButton( activity ).setBackgroundResource(
					R.drawable.app_middle_normal );
			Find_CatItemActivity.getWeekButton( activity ).setBackgroundResource(
					R.drawable.app_right_normal );

			// Text colour follows the background: white on the focused button and the normal title
			// colour on the other two.
			Find_CatItemActivity.getYearButton( activity ).setTextColor(
					activity.getResources().getColor( R.color.white ) );
			Find_CatItemActivity.getMonthButton( activity ).setTextColor(
					activity.getResources().getColor( R.drawable.title_text_normal ) );
			Find_CatItemActivity.getWeekButton( activity ).setTextColor(
					activity.getResources().getColor( R.drawable.title_text_normal ) );
		}
		else if ( v == Find_CatItemActivity.getMonthButton( activity ) )
		{
			Find_CatItemActivity.setCategoryKey( activity, "1" );
			Find_CatItemActivity.getYearButton( activity ).setBackgroundResource(
					R.drawable.app_left_normal );
			Find_CatItemActivity.getMonthButton( activity ).setBackgroundResource(
					R.drawable.app_middle_focus );
			Find_CatItemActivity.getWeekButton( activity ).setBackgroundResource(
					R.drawable.app_right_normal );

			Find_CatItemActivity.getYearButton( activity ).setTextColor(
					activity.getResources().getColor( R.drawable.title_text_normal ) );
			Find_CatItemActivity.getMonthButton( activity ).setTextColor(
					activity.getResources().getColor( R.color.white ) );
			Find_CatItemActivity.getWeekButton( activity ).setTextColor(
					activity.getResources().getColor( R.drawable.title_text_normal ) );
		}
		else if ( v == Find_CatItemActivity.getWeekButton( activity ) )
		{
			Find_CatItemActivity.setCategoryKey( activity, "2" );
			Find_CatItemActivity.getYearButton( activity ).setBackgroundResource(
					R.drawable.app_left_normal );
			Find_CatItemActivity.getMonthButton( activity ).setBackgroundResource(
					R.drawable.app_middle_normal );
			Find_CatItemActivity.getWeekButton( activity ).setBackgroundResource(
					R.drawable.app_right_focus );

			Find_CatItemActivity.getYearButton( activity ).setTextColor(
					activity.getResources().getColor( R.drawable.title_text_normal ) );
			Find_CatItemActivity.getMonthButton( activity ).setTextColor(
					activity.getResources().getColor( R.drawable.title_text_normal ) );
			Find_CatItemActivity.getWeekButton( activity ).setTextColor(
					activity.getResources().getColor( R.color.white ) );
		}

		// The old list is cleared before being replaced by the stored rows for "catitem_" plus the
		// category and the key, e.g. "catitem_7_1" for month.
		if ( Find_CatItemActivity.getItems( activity ) != null )
			Find_CatItemActivity.getItems( activity ).clear();
		Find_CatItemActivity.setItems( activity, Find_CatItemActivity.getDataManager( activity ).getGameFindByType(
						Find_CatItemActivity.getDatabase( activity ),
						"catitem_" + Find_CatItemActivity.getCategoryId( activity ) + "_"
								+ Find_CatItemActivity.getCategoryKey( activity ) ) );

		// An empty result shows the refresh layout, and any rows hide it.
		if ( Find_CatItemActivity.getItems( activity ).size() == 0 )
		{
			Find_CatItemActivity.getRefreshLayout( activity ).setVisibility( View.VISIBLE );
		}
		else
		{
			Find_CatItemActivity.getRefreshLayout( activity ).setVisibility( View.GONE );
		}

		// The footer starts hidden, and CatItemScrollListener makes it visible again on the next
		// scroll state change.
		Find_CatItemActivity.getFooterView( activity ).setVisibility( View.INVISIBLE );
		Find_CatItemActivity.setAdapter( activity, new CatSecondAdapter( activity,
				Find_CatItemActivity.getItems( activity ), Find_CatItemActivity.getCategoryKey( activity ) ) );
		Find_CatItemActivity.getListView( activity ).setAdapter(
				Find_CatItemActivity.getAdapter( activity ) );
		// Paging restarts at page index 0, load state 1 and page number 1. The data list is also
		// emptied, so CatItemClickListener reads the newly loaded item list until the data list
		// fills again.
		Find_CatItemActivity.setPageIndex( activity, 0 );
		Find_CatItemActivity.setLoadState( activity, 1 );
		Find_CatItemActivity.setPageNumber( activity, 1 );
		Find_CatItemActivity.getDataList( activity ).clear();

		Find_CatItemActivity.requestUpdateFooterState( activity );
	}
}
