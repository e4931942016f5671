/*
 * Opens Find_CatItemActivity for a tapped category, passing its categoryId and name as the
 * "categoryId" and "tv_name" extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvaza.store.game.find.Find_CatItemActivity;

class ClassifyItemClickListener implements AdapterView.OnItemClickListener
{
	final ClassifyFragment	owner;

	ClassifyItemClickListener( ClassifyFragment owner )
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick( AdapterView adapter, View view,
			int position, long id )
	{		
		// The server list wins whenever it has rows. handleMessage sets the adapter to that same
		// list, so the position indexes the rows on screen.
		if((this.owner.categories != null) && (this.owner.categories.size()>0))
                {
                    Intent intent = new Intent( this.owner.context, Find_CatItemActivity.class );
                    int categoryId = ( (GameFindCatItem) this.owner.categories.get( position ) ).categoryId;
                    String name = ( (GameFindCatItem) this.owner.categories.get( position ) ).name;

                    intent.putExtra( "categoryId", categoryId );
                    intent.putExtra( "tv_name", name );
                    this.owner.startActivity( intent );
                }else{
                    // Before any server rows arrive, the cached list is the one shown, so its
                    // entries are used. If both lists are empty, the tap does nothing.
                    if((this.owner.cachedCategories != null) && (this.owner.cachedCategories.size() > 0)){//have cached data
                        Intent intent = new Intent( this.owner.context, Find_CatItemActivity.class );
                        int categoryId = ( (GameFindCatItem) this.owner.cachedCategories.get( position ) ).categoryId;
                        String name = ( (GameFindCatItem) this.owner.cachedCategories.get( position ) ).name;

                        intent.putExtra( "categoryId", categoryId );
                        intent.putExtra( "tv_name", name );
                        this.owner.startActivity( intent );
                    }
                }
	}
}
