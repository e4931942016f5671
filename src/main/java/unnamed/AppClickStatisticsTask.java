/*
 * Request task for click statistics. Its createResponse sets response to an
 * AppClickStatisticsRespones before configure runs, so the RemoteRM built by ModelRequestTask
 * receives that model.
 */
package unnamed;

import com.jalvaza.store.model.request.DefaultModelRequest;
import com.jalvaza.store.model.response.AppClickStatisticsRespones;

public class AppClickStatisticsTask extends ModelRequestTask {

    public AppClickStatisticsTask(RequestHandler callback,
            DefaultModelRequest request, String requestBody, int requestCode) {
        super(callback, request, requestBody, requestCode);
    }

    @Override
    public void createResponse() {
        response = new AppClickStatisticsRespones();

    }

}
