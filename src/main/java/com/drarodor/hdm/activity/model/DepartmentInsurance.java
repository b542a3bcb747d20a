/*
 * Child department code and name with its list of insurance name-value pairs.
 */
package com.drarodor.hdm.activity.model;

import java.util.ArrayList;

public class DepartmentInsurance {

    public String childDepartCode;
    public String childDepartName;
    public ArrayList<InsuranceItem> itemData;
}
