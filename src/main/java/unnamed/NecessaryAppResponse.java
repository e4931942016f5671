/*
 * Carries the payload of a 201 reply to NecessaryAppFragment: parent-node descriptions and each
 * node's child resources, both as raw maps.
 */
package unnamed;

import com.jalvaza.store.model.response.DefaultModelResponse;

import java.util.Map;

public class NecessaryAppResponse extends DefaultModelResponse{

	public NecessaryAppResponse() {
	}
	
	/**软件分类父结点的资源字段描述集合*/
	public Map names;
	/**软件分类父结点与包含的子软件的关系集合*/
	public Map resources;
	
	public NecessaryAppResponse(Map names, Map resources){
		this.names = names;
		this.resources = resources;
	}
	
	
}
