/*
 * Shows a title-less barcode entry screen: onCreate clears SearchState.deliverySearchFlag, focuses
 * the input and passes search and cancel clicks to listeners built with this activity, and Back
 * clears SearchState.deliveryFlag.
 */
package com.jalvaza.store.mutisearch;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalvaza.store.R;

import unnamed.BarcodeCancelListener;
import unnamed.BarcodeSearchListener;
import unnamed.SearchState;

public class MutiSearch_IputBarcode extends Activity {
	private EditText barcodeInput;
	private Button searchButton;

	/**
	 * Gives code holding this activity the live input field.
	 */
	public static EditText getBarcodeInput(MutiSearch_IputBarcode barcode) {
		return barcode.barcodeInput;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// This only clears the flag; the event still goes to the default handling below.
			SearchState.deliveryFlag = false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mutisearch_inputbarcode);
		barcodeInput = (EditText) findViewById(R.id.editText_searchbarcode);
		searchButton = (Button) findViewById(R.id.button_dlsearch);
		SearchState.deliverySearchFlag = false;
		barcodeInput.setFocusable(true);
		barcodeInput.requestFocus();
		barcodeInput.setFocusableInTouchMode(true);
		searchButton.setOnClickListener(new BarcodeSearchListener(this));
		ImageView cancelButon = (ImageView) findViewById(R.id.imageview_barcode);
		cancelButon.setOnClickListener(new BarcodeCancelListener(this));
	}

}
