package unnamed;

import com.jalvaza.store.model.response.DefaultModelResponse;

/**
 * 后台返回的应用商店数据对象
 */
public class StoreResponse extends DefaultModelResponse{
}
