/*
 * A layout that inflates the no-network view into itself and, when its settings button is tapped,
 * opens the system settings: the general screen on SDK level 14 and above, the wireless screen
 * below. Its context must be an Activity, because inflation goes through that Activity's layout
 * inflater.
 */
package com.jalvaza.store.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalvaza.store.R;

import unnamed.SdkInfo;

public class GameNoNetworkShow extends LinearLayout implements View.OnClickListener{

	private Button settingButton;
	Context context;
	public GameNoNetworkShow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		((Activity)getContext()).getLayoutInflater().inflate(R.layout.nonetwork, this);
		settingButton=(Button)findViewById(R.id.setnonetbutton);
		settingButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.setnonetbutton){
			int sdkVersion = SdkInfo.sdkVersion;
			if(sdkVersion>=14){
				context.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
			}else{
				context.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
			}
		}
	}

}
