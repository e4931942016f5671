/*
 * A LinearLayout that inflates the no-network layout into itself and, when its button is pressed,
 * opens system settings: the general settings screen on SDK 14 and up, the wireless settings
 * screen below that.
 */
package com.jalvaza.store.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalvaza.store.R;

import unnamed.SdkInfo;

public class NoNetworkShow extends LinearLayout implements View.OnClickListener {
	Context context = null;
    public NoNetworkShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ( (Activity) getContext()).getLayoutInflater().inflate(R.layout.nonetwork, this);
        settingButton = (Button) findViewById(R.id.setnonetbutton);
        settingButton.setOnClickListener(this);
        
    }
    private Button settingButton;

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.setnonetbutton:
				if (SdkInfo.sdkVersion >= 14) {
        			context.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
        		} else {
        			context.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
        		}
				break;
		}
	}
	
	

}
