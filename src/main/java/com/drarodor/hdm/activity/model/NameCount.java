/*
 * Department name with its count of matching items for the day.
 */
package com.drarodor.hdm.activity.model;

public class NameCount {
	public String name;//科室名
	public String num;//当日符合条件项目总数
}
