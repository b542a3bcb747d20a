/*
 * Named sub-group holding the department figures listed under it.
 */
package com.drarodor.hdm.activity.model;

import java.util.List;

public class ItemSubGroup {

    public String itemSubName;

    public List<DepartmentValue> subItemdata;

}
