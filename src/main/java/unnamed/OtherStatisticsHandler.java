/*
 * Sends one statistics ping and, when a parsed reply comes back, records in the "send_record"
 * preferences that it was sent. onStatisticsResult picks what to record by comparing the
 * callback's getMaxCount with 12, 13 and 38. parseResponse does not check the "success" value, so
 * any reply that becomes an OtherStatisticsRespones counts as sent, even one with an empty field.
 */
package unnamed;

import android.content.Context;

import com.jalvaza.store.model.request.OtherStatisticsRequest;
import com.jalvaza.store.model.response.OtherStatisticsRespones;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherStatisticsHandler extends RequestHandlerBase{

	public OtherStatisticsHandler(Context context, TaskCallback callback) {
		super(context,callback);
	}


	private void onStatisticsResult(OtherStatisticsRespones result){
		// SendRecord sends 12 (activation) once, 13 (active user) and 38 (alive user) once a day
		if (callback.getMaxCount() == 12) {
			// A boolean flag, written only for getMaxCount 12.
			PreferenceHelper.putPreference(context, "send_record", "is_send_active", true);
		} else if (callback.getMaxCount() == 13) {
			// Stores the current time in epoch milliseconds. Values other than 12, 13 and 38 store
			// nothing.
			PreferenceHelper.putPreference(context, "send_record", "send_active_user_time", System.currentTimeMillis());
		} else if (callback.getMaxCount() == 38) {
			PreferenceHelper.putPreference(context, "send_record", "send_alive_user_time", System.currentTimeMillis());
		}
	}
	
	
	@Override
	public Object parseResponse(String json) {
		
		String success = "";
		// Invalid JSON or a missing key is logged and leaves success empty, and a response object
		// is still returned.
		try {
			JSONObject obj = new JSONObject(json);
			success = obj.getString("success");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}


		return new OtherStatisticsRespones(success);
	}
	
	public void sendStatistics(int type){
		
		OtherStatisticsRequest osr = new OtherStatisticsRequest();
		
		JSONObject obj = new JSONObject();
		try {
			obj.put("machine", osr.machine);
			obj.put("type", osr.type);
			obj.put("screen", osr.screen);
			
			// The body carries only the device fields; type goes to the task as a separate
			// argument, not into the JSON.
			new OtherStatisticsTask(this, osr, obj.toString(), type).execute();
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	@Override
	public void handleResult(Object result) {
		
		if (result != null && result instanceof OtherStatisticsRespones) {
			
			onStatisticsResult((OtherStatisticsRespones)result);

		} else if (result != null && result instanceof String) {

			// With a null context the error String is dropped without any toast.
			if(context!=null){
				ToastUtil.showLongToast(context,result.toString());
			}
			
		}
	}


}
