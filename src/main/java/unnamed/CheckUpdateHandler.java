/*
 * Asks the server whether a newer app version exists and forwards the parsed answer to the
 * callback. requestUpdate sends the device fields and the current versionCode, and sets
 * AppConstants.exitCount to 1 just before starting the CheckUpdateTask. handleResult resets
 * exitCount to 0 for any result that is not a CheckUpdateResponse. It passes a CheckUpdateResponse
 * on only when the callback's getMaxCount is 11.
 */
package unnamed;

import android.content.Context;

import com.jalvaza.store.model.request.CheckUpdateRequest;
import com.jalvaza.store.model.response.CheckUpdateResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateHandler extends RequestHandlerBase {

	public CheckUpdateHandler(Context context, TaskCallback callback) {
		super(context,callback);
	}
	
	private void showUpdate(CheckUpdateResponse cur){
		
		// Always reports with 0 as the second argument.
		callback.onResult(cur, 0);
	}

	@Override
	public Object parseResponse(String json) {
		
		String code = "";
		String version = "";
		String dateTime = "";
		String description = "";
		String downloadUrl = "";
		String isForce = "";
		
		// Fields are read in order, so the first missing key stops parsing and every later field
		// stays empty. An unparsable body yields a response of empty strings, never null.
		try {
			JSONObject obj = new JSONObject(json);
			code = obj.getString("code");
			version = obj.getString("version");
			dateTime = obj.getString("dateTime");
			description = obj.getString("description");
			downloadUrl = obj.getString("downloadUrl");
			isForce = obj.getString("isForce");
			
		} catch(Exception e) {
			
		}

		return new CheckUpdateResponse(code, version, dateTime, description, downloadUrl, isForce);
	}
	
	public void requestUpdate(int target) {
				
		CheckUpdateRequest cur = new CheckUpdateRequest(ScreenInfo.versionCode);
		
		JSONObject obj = new JSONObject();
		try {
			obj.put("machine", cur.machine);
			obj.put("type", cur.type);
			obj.put("screen", cur.screen);
			obj.put("code", String.valueOf(cur.code));
			// Set only after the JSON is complete, so if a put throws, both the flag and the task
			// are skipped.
			AppConstants.exitCount = 1;
			new CheckUpdateTask(this, cur, obj.toString(), target).execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleResult(Object result) {
	
		if (result != null && result instanceof CheckUpdateResponse) {
			
			CheckUpdateResponse ur = (CheckUpdateResponse)result;
			
			// With any other getMaxCount the response is dropped, and exitCount is not reset here.
			if (callback.getMaxCount() == 11) {
				
				showUpdate(ur);
			}

		} else if (result != null && result instanceof String) {
			AppConstants.exitCount = 0;
			ToastUtil.showLongToast(context,result.toString());
		}else{
			AppConstants.exitCount = 0;
		}
	}

}
