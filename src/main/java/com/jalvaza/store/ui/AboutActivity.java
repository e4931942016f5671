/*
 * Shows the about screen and closes it when its back image or the device back key is pressed; each
 * time it resumes, it sets the shared AppConstants.networkEnabled flag to false.
 */
package com.jalvaza.store.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.jalvaza.store.R;

import unnamed.AppConstants;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener{

    private ImageView backButton;

	@Override
	public void handleMessage(Message message) {
		
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
		case R.id.about_back_btn:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		backButton=(ImageView)findViewById(R.id.about_back_btn);
		backButton.setOnClickListener(this);
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the back key it finishes the activity but still passes the event to the superclass,
		// whose result is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} 
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AppConstants.networkEnabled = false;
	}
}
