package com.jalvaza.store.model.response;

import com.jalvaza.store.model.ClassfyAddGameInfo;

import java.util.ArrayList;

/**
 * Classification table from the server: its version and the package/category pairs.
 */
public class AutoClassifyAddResponse extends DefaultModelResponse {

	public int vid;
	public ArrayList<ClassfyAddGameInfo> addresList;

	public AutoClassifyAddResponse(int vid, ArrayList<ClassfyAddGameInfo> addresList) {
		this.vid = vid;
		this.addresList = addresList;
	}
}
