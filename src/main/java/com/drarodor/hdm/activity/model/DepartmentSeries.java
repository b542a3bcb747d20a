/*
 * Named total with per-child-department insurance breakdowns; the data of the department-series
 * request.
 */
package com.drarodor.hdm.activity.model;

import java.util.List;

public class DepartmentSeries {
    public String itemName;
    public String value;
    public List<DepartmentInsurance> data;
}
