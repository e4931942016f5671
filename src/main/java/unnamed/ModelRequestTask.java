/*
 * Base for one network request: the constructor records the callback, body and request code, asks
 * the subclass for its response model, and then configure wraps everything in a RemoteRM and a
 * RequestEntity. execute starts the RemoteRM, which calls parseResponse with raw bytes and
 * deliverResult with the parsed object. Both are forwarded to the RequestHandler, so subclasses
 * only implement createResponse.
 */
package unnamed;

import com.jalvaza.store.model.RemoteRM;
import com.jalvaza.store.model.RequestEntity;
import com.jalvaza.store.model.request.DefaultModelRequest;
import com.jalvaza.store.model.response.DefaultModelResponse;

import java.util.HashMap;

/**
 * 请求模型的包裹类
 */
public abstract class ModelRequestTask implements ResponseHandler {
    public DefaultModelRequest request;
    public RequestHandler callback;

    public String requestBody;
    public int requestCode;
    public DefaultModelResponse response;


    public HashMap params;
    
    public RemoteRM remoteRequest;
    public RequestEntity requestEntity;

    public ModelRequestTask(RequestHandler callback,DefaultModelRequest request, String requestBody, int requestCode) {
        this.callback = callback;
        this.request = request;
        this.requestBody = requestBody;
        this.requestCode = requestCode;
        // createResponse must run before configure, because configure passes the current response
        // to the RemoteRM. It also runs before subclass field initializers, so overrides should
        // only assign response.
        createResponse();
        configure();
    }

    public ModelRequestTask(RequestHandler callback,DefaultModelRequest request, String requestBody, int requestCode, HashMap params) {
        this.callback = callback;
        this.request = request;
        this.requestBody = requestBody;
        this.requestCode = requestCode;
        createResponse();
        // params is set before configure so that requestEntity.params picks it up; the
        // four-argument constructor leaves it null.
        this.params = params;
        configure();
    }


    @Override
    public Object parseResponse(byte[] result) {
        // Clears the static LoadState.loading flag as soon as any response arrives.
        LoadState.loading = false;

        // Bytes are decoded with the platform default charset, and the callback's parseResponse
        // receives the text.
        String r = new String(result);
        PlaceholderChecks.checkPermission("response_json", r == null ? "jsonString is null....." : r);
        return callback.parseResponse(r);
    }


    @Override
    public void deliverResult(Object result) {
        callback.handleResult(result);
    }

    public byte[] toBytes(String requestBody) {
        byte[] body = null;
        if (null != requestBody) {
            body = requestBody.getBytes();
        }
        return body;
    }
    

    public void configure() {
        // At construction remoteRequest is still null; a later configure call cancels the previous
        // RemoteRM before replacing it.
        if (remoteRequest != null) {
            remoteRequest.cancel();
        }
        
        remoteRequest = new RemoteRM(getCallback().getCallback().getContext(), this, response);
        requestEntity = new RequestEntity();
        requestEntity.context = callback.getCallback().getContext();
        requestEntity.body = toBytes(requestBody);
        requestEntity.params = params;
        requestEntity.setRequestType(requestCode);
        // 这些请求码用GET，其余用POST
        if(2204 == requestCode || 2205 == requestCode
                || 2203 == requestCode 
                || 2206 == requestCode
                || 2202 == requestCode
                || 2200 == requestCode
                || 2201 == requestCode
                || 2207 == requestCode) {   
            requestEntity.method = "GET";
        }else {
            requestEntity.method = "POST";  
        }
        
    }
    
    public RequestHandler getCallback(){
        return callback;
    }
    
    public void execute() {
        // A call while the RemoteRM is still loading is ignored, so repeated execute calls do not
        // start a second request.
        if (!remoteRequest.isLoading()) {
            remoteRequest.execute(requestEntity);
            
        }
    }
}
