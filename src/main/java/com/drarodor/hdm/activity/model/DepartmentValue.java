/*
 * Department figures: codes and names as text, value and medicine figures as floats.
 */
package com.drarodor.hdm.activity.model;

public class DepartmentValue {

    public String childDepartCode;

    public String childDepartName;

    public String departName;

    public float departSubvalue;

    public float departvalue;

    public float medicine;
    public float submedicine;
}
