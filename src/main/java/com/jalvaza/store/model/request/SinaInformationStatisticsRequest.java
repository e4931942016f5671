/*
 * Request wrapping a statistics list from the caller, stored as given, along with the inherited
 * device fields.
 */
package com.jalvaza.store.model.request;

import java.util.ArrayList;

/**
 * 新浪点击统计请求
 *
 */
public class SinaInformationStatisticsRequest extends DefaultModelRequest {

	public ArrayList statisticsList;

	public SinaInformationStatisticsRequest(ArrayList statisticsList) {
		this.statisticsList = statisticsList;
	}

}
