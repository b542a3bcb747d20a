/*
 * Named total, kept as a string, with per-department admission, discharge and in-hospital counts.
 */
package com.drarodor.hdm.activity.model;

import java.util.List;

/**
 * 科室列表及收治情况，对应GetChartSeries接口
 */
public class ChartSeries {
	public String itemName;//名称
	public String value;//string表总数
	public List<DepartmentVisit> data;//在院天数等子项表
}
