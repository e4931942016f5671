/*
 * Opens the item's URL through ACTION_VIEW, appending a from=nquery marker, the AppConstants
 * parameters and the item's status as position.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ResultLinkClickListener implements View.OnClickListener {
	
	final CityGridAdapter owner;
    CustomUrlInfo item;
    String url = "";

    public ResultLinkClickListener(CityGridAdapter cityGridAdapter, CustomUrlInfo i){
        this.owner = cityGridAdapter;
        this.item = i;
        url = item.url;
    }
    @Override
    public void onClick(View v) {
        Intent x = new Intent();
        x.setAction(Intent.ACTION_VIEW);
        // Uses ? when the URL has no query yet and & otherwise, so "a/b" becomes
        // "a/b?from=nquery&..." while "a/b?k=v" gets "&from=nquery&...".
        if(url.indexOf("?")==-1)
            x.setData(Uri.parse(url+"?"+"from=nquery"+"&"+AppConstants.commonParams+AppConstants.vtSuffix+"&position="+item.status));
        else
            x.setData(Uri.parse(url+"&"+"from=nquery"+"&"+AppConstants.commonParams+AppConstants.vtSuffix+"&position="+item.status));
        owner.context.startActivity(x);
    }
}
