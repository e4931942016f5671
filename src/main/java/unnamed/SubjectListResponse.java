/*
 * Wraps the SubjectListData that handleMessage reads. The no-argument constructor leaves it null,
 * and handleMessage skips such replies.
 */
package unnamed;

import com.jalvaza.store.model.response.DefaultModelResponse;

public class SubjectListResponse extends DefaultModelResponse {

	private SubjectListData data;

	public SubjectListResponse() {
	}

	public SubjectListResponse(SubjectListData data) {
		this.data = data;
	}

	public SubjectListData getData() {
		return data;
	}

}
