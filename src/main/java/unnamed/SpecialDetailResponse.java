/*
 * Response wrapper carrying a SpecialDetailData. The no-argument constructor leaves it null, so
 * getDetail can return null.
 */
package unnamed;

import com.jalvaza.store.model.response.DefaultModelResponse;

public class SpecialDetailResponse extends DefaultModelResponse {

	private SpecialDetailData detail;

	public SpecialDetailResponse() {
	}

	public SpecialDetailResponse(SpecialDetailData detail) {
		this.detail = detail;
	}

	public SpecialDetailData getDetail() {
		return detail;
	}

}
