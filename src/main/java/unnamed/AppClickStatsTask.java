/*
 * Builds a JSON payload of per-app click counts and passes it, with a request model and the
 * caller's what code, to an AppClickStatisticsTask that is started at once. The base class then
 * sends the server reply through parseResponse and handleResult. parseResponse wraps the reply's
 * success field in a response model, and handleResult acts on the result according to its runtime
 * type.
 */
package unnamed;

import android.content.Context;

import com.jalvaza.store.model.request.AppClickInfo;
import com.jalvaza.store.model.request.AppClickStatisticsRequest;
import com.jalvaza.store.model.response.AppClickStatisticsRespones;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppClickStatsTask extends RequestHandlerBase {
    public AppClickStatsTask(Context _ctx, TaskCallback _club) {
        super(_ctx, _club);
    }

    private void handleStatisticsResponse(AppClickStatisticsRespones model) {
    }

    @Override
    public Object parseResponse(String resp) {
        // If the body is not JSON or has no success key, the exception is logged and flag keeps
        // its initial value, so a response object is still returned.
        String flag = "";
        try {
            JSONObject jsonobj = new JSONObject(resp);
            flag = jsonobj.getString("success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new AppClickStatisticsRespones(flag);

    }

    public void uploadClickStats(int what, ArrayList<AppClickInfo> infos) {
        // machine, type and screen are read from the fields of this new request. infos must not be
        // null, and an empty list sends an empty data array.
        final AppClickStatisticsRequest request = new AppClickStatisticsRequest();

        JSONObject jsobj = new JSONObject();
        JSONArray jsobjarray = new JSONArray();
        try {
            jsobj.put("machine", request.machine);
            jsobj.put("type", request.type);
            jsobj.put("screen", request.screen);
            for (int i = 0; i < infos.size(); i++) {
                AppClickInfo info = infos.get(i);
                JSONObject jsobjinfo = new JSONObject();
                jsobjinfo.put("softname", info.softname);
                jsobjinfo.put("packagename", info.packagename);
                jsobjinfo.put("num", info.num);
                jsobjarray.put(jsobjinfo);
            }
            jsobj.put("data", jsobjarray);
            new AppClickStatisticsTask(this, request, jsobj.toString(), what)
                    .execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void handleResult(Object result) {
        // A null result is ignored, and a String result is shown as a long toast.
        if (result == null) {
            return;
        } else if (result instanceof AppClickStatisticsRespones) {
            handleStatisticsResponse((AppClickStatisticsRespones) result);
        } else if ((result instanceof String)) {
            ToastUtil.showLongToast(context, result.toString());
        }
    }

}
