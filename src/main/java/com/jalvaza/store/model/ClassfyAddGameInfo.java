/*
 * Plain pair of a package name and its sort position.
 */
package com.jalvaza.store.model;

public class ClassfyAddGameInfo {
	public String packName;
	public int sortIndex;
}
