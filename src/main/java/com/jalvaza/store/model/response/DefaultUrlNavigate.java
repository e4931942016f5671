package com.jalvaza.store.model.response;

import java.io.Serializable;

/**
 * A site link: its class, name, address and icon.
 */
public class DefaultUrlNavigate implements Serializable {

	public String className = "";
	public String classId = "";
	public String name = "";
	public String url = "";
	public String img = "";
	public String type = "";
}
