/*
 * One list entry: item name and that day's total, as text.
 */
package com.drarodor.hdm.activity.model;

public class ListCount {
    public String listName;//项目名称
    public String listAllNum;//当日该项目总数
}
