/*
 * Chart item entry: code, display name and an untyped list of year-month values.
 */
package com.drarodor.hdm.activity.model;

import java.util.List;

/**
 * 图表名称记录，对应GetChartItems
 */
public class ItemRecord{
	public String itemCode;//code即itemname
	public String name;

	/**
	 * 年月列表
	 */
	public List<Object> itemdate;
}
