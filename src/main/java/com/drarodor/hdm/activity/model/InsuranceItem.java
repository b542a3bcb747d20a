/*
 * One insurance category name and its value, both kept as strings.
 */
package com.drarodor.hdm.activity.model;

public class InsuranceItem {

    public String insuranceName;
    public String insuranceValue;
}
