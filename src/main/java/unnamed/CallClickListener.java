/*
 * Starts a phone call (ACTION_CALL with a tel: URI) to the number at this listener's position in
 * ContactInfoAdapter's phones list.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallClickListener implements android.view.View.OnClickListener {

    CallClickListener(ContactInfoAdapter adapter, int position) {
    	this.adapter = adapter;
        this.position = position;
    }

    /**
     * The number is looked up at click time. Any exception from building or starting the intent is
     * caught and shown as a short toast.
     */
    public void onClick(View view) {
        try { 
            Intent intent = new Intent();  
            intent.setAction("android.intent.action.CALL"); 
			intent.setData(Uri.parse((new StringBuilder("tel:"))  
                    .append((String)adapter.phones.get(position)).toString()));  
            adapter.context.startActivity(intent);  
        } catch(Exception exception) {
            exception.printStackTrace();
            ToastUtil.showShortToast(adapter.context, "电话号码有误！");
        }
    }

    private final int position;
	final ContactInfoAdapter adapter;
}
