package com.jalvaza.store.model.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.jalvaza.store.R;
import com.jalvaza.store.mutisearch.MutiSearch_IputBarcode;

import java.net.URLEncoder;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.AppDataCache;
import unnamed.SearchState;
import unnamed.TravelDataFetcher;

/**
 * Scan screen: decodes the camera preview frames (QR and 1D codes) and acts on the first result.
 * In courier mode (a courier picked in MutiSearch_Deliverylist) the code is a waybill number and
 * the waybill query page opens; a URL opens in the browser; any other code goes to the search.
 * "isSecond" = "true" means it was opened from inside the app, "NAVIGATE_VT" comes from a widget.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback,
		Camera.PreviewCallback, View.OnClickListener {
	private Camera camera;
	private MultiFormatReader reader = new MultiFormatReader();
	private boolean isSecond = false;
	private boolean handled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.capture);
		isSecond = "true".equals(getIntent().getStringExtra("isSecond"));
		String vt = getIntent().getStringExtra("NAVIGATE_VT");
		if (vt != null) {
			AppConstants.vtSuffix = vt;
		}
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE,
				BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
				BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
				BarcodeFormat.ITF, BarcodeFormat.CODABAR));
		reader.setHints(hints);
		((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
		findViewById(R.id.capture_input).setOnClickListener(this);
		// Typing the code is for a courier's waybill alone, which MutiSearch_IputBarcode queries.
		findViewById(R.id.capture_input).setVisibility(SearchState.deliverySearchFlag ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppConstants.networkEnabled = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		closeCamera();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (!isSecond) {
			AppConstants.networkEnabled = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SearchState.deliveryFlag = false;
		SearchState.deliverySearchFlag = false;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			if (camera == null) {
				return;
			}
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			closeCamera();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		closeCamera();
	}

	private void closeCamera() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** Each NV21 frame: its luminance plane is decoded whole. */
	public void onPreviewFrame(byte[] data, Camera cam) {
		if (handled || data == null) {
			return;
		}
		Camera.Size size = cam.getParameters().getPreviewSize();
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
							size.width, size.height, false))));
			handled = true;
			handleResult(result.getText());
		} catch (ReaderException e) {
			// no code in this frame
		} finally {
			reader.reset();
		}
	}

	private void handleResult(String text) {
		AppDataCache cache = AppDataCache.getInstance(this);
		cache.incrementTowcodeClickCount(cache.getDatabase(0));
		String url;
		try {
			if (SearchState.deliverySearchFlag) {
				url = new TravelDataFetcher().buildExpressUrl(SearchState.deliveryCode, text);
			} else if (text.startsWith("http://") || text.startsWith("https://")) {
				url = text;
			} else if (text.matches("[^/ ]*?\\.(com|cn|net|org|biz|info|cc|tv)(/\\S*)?")) {
				url = "http://" + text;
			} else {
				url = AppConstants.searchApiUrl + AppConstants.channelCode + "&k="
						+ URLEncoder.encode(text, "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		finish();
	}

	/** The manual-input button: the code is typed in MutiSearch_IputBarcode instead. */
	public void onClick(View v) {
		startActivity(new Intent(this, MutiSearch_IputBarcode.class));
		finish();
	}
}
