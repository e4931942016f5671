package com.jalvaza.store.model.response;

/**
 * A site link: its class, name, address and icon.
 */
public class DefaultUrlNavigate {

	public String className = "";
	public String classId = "";
	public String name = "";
	public String url = "";
	public String img = "";
}
