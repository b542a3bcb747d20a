/*
 * Department choice: name, code and a locally set selection marker that defaults to empty.
 */
package com.drarodor.hdm.activity.model;

public class DepartmentItem {
    public String childDepartName;

    /**
     * 本地标识科室已选
     */
    public String ichooseItem="";

    /**
     * 科室id
     */
    public String childDepartCode;
}
