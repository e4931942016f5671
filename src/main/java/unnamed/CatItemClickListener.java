/*
 * Opens the detail screen for a tapped row of the category item list, passing the row's id, a
 * "from" tag and the row object. Rows come from the activity's data list when it has entries,
 * otherwise from its item list, and the footer row is ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvaza.store.game.find.Find_CatItemActivity;
import com.jalvaza.store.game.hall.Game_DetailActivity;

import java.io.Serializable;

public class CatItemClickListener implements AdapterView.OnItemClickListener
{
	final Find_CatItemActivity	activity;

	public CatItemClickListener( Find_CatItemActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick( AdapterView adapter, View view,
			int position, long id )
	{
		// Taps on the load-more footer open nothing.
		if ( view == Find_CatItemActivity.getFooterView( activity ) )
		{
			return;
		}

		if ( Find_CatItemActivity.getDataList( activity ) != null && Find_CatItemActivity.getDataList( activity ).size() > 0 )
		{
			Intent intent = new Intent();
			intent.setClass( activity, Game_DetailActivity.class );
			intent.putExtra( "id",
					Find_CatItemActivity.getDataList( activity ).get( position ).id );
			// The tag joins "catapps-" with the current category key, e.g. "catapps-1" while the
			// month tab is selected.
			intent.putExtra( "from", "catapps-"
					+ Find_CatItemActivity.getCategoryKey( activity ) );

			// The whole item travels as a Serializable extra, so GameInfo must implement
			// Serializable or the cast throws.
			intent.putExtra( "game",
					(Serializable) Find_CatItemActivity.getDataList( activity ).get( position ) );
			activity.startActivity( intent );
		}
		else
		{
			// This is the fallback when the data list is null or empty. The position then indexes
			// the item list, and each entry is cast to GameInfo to read its id.
			if ( Find_CatItemActivity.getItems( activity ) != null && Find_CatItemActivity.getItems( activity ).size() > 0 )
			{
				Intent intent = new Intent();
				intent.setClass( activity, Game_DetailActivity.class );
				intent.putExtra( "id",
						( (GameInfo) Find_CatItemActivity.getItems( activity ).get( position ) ).id );
				intent.putExtra( "from", "catapps-"
						+ Find_CatItemActivity.getCategoryKey( activity ) );

				intent.putExtra( "game",
						(Serializable) Find_CatItemActivity.getItems( activity ).get( position ) );

				activity.startActivity( intent );
			}
		}

		if ( Find_CatItemActivity.getIndex( activity ) == 0 )
		{
		}
	}
}
