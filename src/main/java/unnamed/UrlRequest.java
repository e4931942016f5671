/*
 * Declares no members of its own, so it behaves exactly as DefaultModelRequest.
 */
package unnamed;

import com.jalvaza.store.model.request.DefaultModelRequest;

public class UrlRequest extends DefaultModelRequest {
}
