/*
 * Holds one update-list row's views and its AppResource, and registers a progress listener and an
 * install listener on that resource. Those callbacks post messages through the holder's handler.
 * updateState switches the row between its install and update labels and refreshes the adapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;
import com.jalvaza.store.view.VerticalRatingBar;

class 
  AppUpdateViewHolder
{
	final AppUpdateAdapter adapter;
	public AppUpdateViewHolder(AppUpdateAdapter adapter,View itemView,AppResource resource)
	{
		this.adapter = adapter;
		// The handler is created before bindState, so callbacks registered there can post messages
		// at once.
		handler = new StateHandler(this);
		this.itemView = itemView;
		this.resource = resource;
		// Only states 3 and 0 register callbacks; findViews runs after bindState, so view fields
		// stay null until the constructor ends.
		if (this.resource.downloadedBytes == 3 ||
				this.resource.downloadedBytes == 0) {
			bindState();
		}
		iconRes = R.drawable.app_icon;
		findViews();
	}

	final void updateState(int state)
	{
		switch (state)
		{
			// State 5 marks the item as downloaded, which the row's click listener treats as ready
			// to install; case 5 below resets it to 0.
			case 7:
				resource.downloadedBytes = 5;
				ratingBar.setVisibility(View.GONE);
				upButton.setVisibility(View.VISIBLE);
				upText.setText(adapter.context.getResources().getString(
						R.string.down_anzhuang));
				adapter.notifyDataSetChanged();
				break;
	
			case 5:
				resource.downloadedBytes = 0;
				ratingBar.setVisibility(View.GONE);
				upButton.setVisibility(View.VISIBLE);
				upText.setText(adapter.context.getResources().getString(R.string.update));
				adapter.notifyDataSetChanged();
				break;
	
			default:
				break;
		}
	}

	final void findViews()
	{
		icon = (ImageView) itemView.findViewById(R.id.res_icon);
		nameView = (TextView) itemView.findViewById(R.id.res_name);
		ignoreLayout = (LinearLayout) itemView.findViewById(R.id.ignore_layout);
		upLayout = (LinearLayout) itemView.findViewById(R.id.up_layout);
		currentSizeView = (TextView) itemView.findViewById(R.id.current);
		newVersionView = (TextView) itemView.findViewById(R.id.newversion);
		sizeView = (TextView) itemView.findViewById(R.id.text_size);
		upButton = (Button) itemView.findViewById(R.id.up_btn);
		upText = (TextView) itemView.findViewById(R.id.up_text);
		ratingBar = (VerticalRatingBar) itemView
				.findViewById(R.id.process_ratingbar);
	}

	public void setProgressValue(int value)
	{
		// value is divided by 1024 in integer arithmetic first: 5000 gives 4, and with
		// appDownloadCount 8 the rating is 0.5. Values under 1024 give 0.
		float percent = (float) ((value / 1024 * 1.0) /resource.appDownloadCount);
		ratingBar.setRating(Float.valueOf(percent));
	}

	public void sendMessage(int tag,Object value)
	{
		// Obtaining the Message from handler makes that handler its target.
		Message msg = handler.obtainMessage();
		
		msg.what = tag;
		msg.obj = value;
		handler.sendMessage(msg);
	}


	public void addEventCallback(EventCallback eventCallback)
	{
		resource.addListener(eventCallback);
	}

	public boolean showUpdate()
	{
		return true;
	}

	public boolean showDownload()
	{
		return true;
	}

	public void bindState()
	{
		// Both checks return true, so bindState always adds both callbacks.
		if (showUpdate())
		{
			bindDownloadListener();
		}

		if (showDownload())
		{
			bindInstallListener();
		}
	}

	public void bindDownloadListener()
	{
		addEventCallback(new AppUpdateProgressListener(this));

	}

	public void bindInstallListener()
	{
		addEventCallback(new InstallListener(this));
	}
	Handler handler;
	public View itemView;
	public AppResource resource;
	public ImageView icon;
	public TextView nameView;
	public LinearLayout ignoreLayout;
	public LinearLayout upLayout;
	public TextView currentSizeView;
	public TextView newVersionView;
	public TextView sizeView;
	public Button upButton;
	public TextView upText;
	public VerticalRatingBar ratingBar;
	public int iconRes;
	

}
