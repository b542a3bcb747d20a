/*
 * One department's admissions, discharges and current in-hospital count, all held as strings.
 */
package com.drarodor.hdm.activity.model;

public class DepartmentVisit{
	public String childDepartCode;//子科室ID
	public String departName;
	public String enterHospital;//入院数目
	public String leaveHospital;//出院数目
	public String inHospital;//在院数目
}
