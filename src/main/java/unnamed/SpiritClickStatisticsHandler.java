/*
 * Reports a click count for one of several features by building a JSON body and running an
 * AppClickReportTask. Replies are read but discarded: parseResponse returns null and handleResult
 * does nothing.
 */
package unnamed;

import android.content.Context;

import com.jalvaza.store.model.request.SpiritClickStatisticsRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SpiritClickStatisticsHandler extends RequestHandlerBase{

	public SpiritClickStatisticsHandler(Context context, TaskCallback callback) {
		super(context,callback);
	}
	
	
	@Override
	public Object parseResponse(String json) {
		
		String success = "";
		try {
			JSONObject obj = new JSONObject(json);
			success = obj.getString("success");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}


		// The success value read above is not used; every reply yields null.
		return null;
	}
	
	public void sendClickStatistics(int type,String  subId){
		
		SpiritClickStatisticsRequest osr = new SpiritClickStatisticsRequest(subId);
		
		JSONObject obj = new JSONObject();
		
		try {
			obj.put("machine", osr.machine);
			obj.put("type", osr.type);
			obj.put("screen", osr.screen);
			
			// The type picks the appID: 17 and 37 send "1", 19 sends "2", 36 sends "3", and any
			// other type omits appID.
			if(type == 17 || type == 37){
				obj.put("appID", "1");
			}else if(type == 19){
				obj.put("appID", "2");
			}else if(type == 36){
				obj.put("appID", "3");
			}
			// subId is sent as the count value and is also given to the request constructor.
			obj.put("count", subId);
			
		
			new AppClickReportTask(this, osr, obj.toString(), type).execute();
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	@Override
	public void handleResult(Object result) {


	}


}
