package com.drarodor.hdm.activity.model;

/**
 * 科室收入占比
 */
public class DepartmentIncome{
	public String departmentName;//科室名称
	public String executiveIncome;//执行收入
	/**
	 * Percentages are strings; parse them before comparing or summing.
	 */
	public String executiveOdds;//执行科室收入百分比
	public String billingIncome;//开单科室收入
	public String billingOdds;//开单科室收入百分比
}
