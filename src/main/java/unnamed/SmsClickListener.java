/*
 * Opens a message composer (SENDTO with an smsto: URI) for the number at this listener's position
 * in ContactInfoAdapter's phones list.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SmsClickListener implements android.view.View.OnClickListener {

    SmsClickListener(ContactInfoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The number is looked up at click time. Any failure in the lookup or in starting the
     * activity, for example no app able to handle the intent, shows a short error toast.
     */
    public void onClick(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SENDTO");
            intent.setData(Uri.parse((new StringBuilder("smsto:")).append((String)adapter.phones.get(position)).toString()));
            adapter.context.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
            ToastUtil.showShortToast(adapter.context, "电话号码有误！");
        }
    }

    private final int position;
	final ContactInfoAdapter adapter;
}
