/*
 * Opens a quick link when its row is tapped. moreClassData items start the second web view
 * activity with their sub-class id, name and vt suffix, and every other item sends a VIEW intent
 * for its URL with the common parameters appended.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.store.url.Url_SecondWebViewActivity;

class QuickLinkClickListener implements android.view.View.OnClickListener
{

    CustomUrlInfo item;
    final QuickLinkAdapter adapter;
    public QuickLinkClickListener(QuickLinkAdapter quicklinkadapter, CustomUrlInfo item)
    {
        adapter = quicklinkadapter;
        this.item = null;
        this.item = item;
    }

    @Override
    public void onClick(View view)
    {
        // The id extra comes from the sub_class_id value that UrlDataLoader stores for
        // moreClassData entries.
        if(item != null && (item.classId.equals("moreClassData")))
        {
            Intent intent = new Intent(adapter.context, Url_SecondWebViewActivity.class);
            intent.putExtra("id", item.subClassId);
            intent.putExtra("name", item.name);
            intent.putExtra("vt",AppConstants.vtSuffix);
            adapter.context.startActivity(intent);
        } 
        else
        {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            String url = item.url;
            // A null URL does nothing, so nothing is started.
            if(url != null)
            {
                // Parameters are joined with ? when the url has no query yet, otherwise with &.
                // For example, a.com/x becomes a.com/x?params, and a.com/x?y=1 becomes
                // a.com/x?y=1&params.
                if(url.indexOf("?") == -1)
                    intent.setData(Uri.parse((new StringBuilder(String.valueOf(url))).append("?").append(AppConstants.commonParams).append(AppConstants.vtSuffix).toString()));
                else
                    intent.setData(Uri.parse((new StringBuilder(String.valueOf(url))).append("&").append(AppConstants.commonParams).append(AppConstants.vtSuffix).toString()));
                adapter.context.startActivity(intent);
            }
        }
    }
}
