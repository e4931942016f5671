/*
 * Builds a click-statistics upload from a list of ClassClickInfo records, runs it on an
 * AppClickStatisticsTask, and receives the outcome in handleResult. sendAppClicks puts the
 * request's machine, type and screen fields and a data array into one JSON string. parseResponse
 * ignores the server text and returns a response holding "1". handleResult passes that response to
 * an empty hook and shows any String result as a long toast.
 */
package unnamed;

import android.content.Context;

import com.jalvaza.store.model.ClassClickInfo;
import com.jalvaza.store.model.request.AppClickStatisticsRequest;
import com.jalvaza.store.model.response.AppClickStatisticsRespones;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppClickStatisticsHandler extends RequestHandlerBase{

	public AppClickStatisticsHandler(Context context, TaskCallback callback) {
		super(context,callback);
	}


	/**
	 * Left empty, so a successful upload triggers no follow-up.
	 */
	private void onClickResult(AppClickStatisticsRespones result){
		
	}
	
	
	@Override
	public Object parseResponse(String json) {
		
		// The json argument is never read, so every reply parses to the same response, whatever
		// its content.
		return new AppClickStatisticsRespones("1");
	}
	
	public void sendAppClicks(int target,ArrayList list){
		
		AppClickStatisticsRequest acr = new AppClickStatisticsRequest();
		
		JSONObject obj = new JSONObject();
		JSONArray dataArray = new JSONArray();
		
		try {
			obj.put("machine", acr.machine);
			obj.put("type", acr.type);
			obj.put("screen", acr.screen);
			
			
			// Elements must be ClassClickInfo, or the cast fails while iterating. Fields type, tabId and
			// clickCount go out as type, id and ckCount. An empty list sends an empty "data" array.
			for (ClassClickInfo info : (ArrayList<ClassClickInfo>) list) {
				
				JSONObject obj3 = new JSONObject();
				obj3.put("type", info.type);
				obj3.put("id", info.tabId);
				obj3.put("ckCount", info.clickCount);	
				dataArray.put(obj3); 
			}
			obj.put("data", dataArray);
			// target goes to the task unchanged. If any put above throws, the exception is logged
			// and no task is started.
			new AppClickStatisticsTask(this, acr, obj.toString(), target).execute();
		
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	@Override
	public void handleResult(Object result) {
		
		if (result != null && result instanceof AppClickStatisticsRespones) {
			
			onClickResult((AppClickStatisticsRespones)result);

		} else if (result != null && result instanceof String) {

			// A String result is shown as-is. A null result or any other type is ignored.
			ToastUtil.showLongToast(context,result.toString());
		}
	}


}
