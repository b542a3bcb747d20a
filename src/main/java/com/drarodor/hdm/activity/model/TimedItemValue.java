/*
 * One dated value for an item code; date and value are strings.
 */
package com.drarodor.hdm.activity.model;

public class TimedItemValue {

    public String dateTime;
    public String itemCode;
    public String itemvalue;
}
