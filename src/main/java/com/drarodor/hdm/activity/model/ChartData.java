/*
 * Chart reply: untyped item data plus this-year and last-year daily groups.
 */
package com.drarodor.hdm.activity.model;

import java.util.List;

public class ChartData {

    public List<Object> chartitemData;

    public List<DailyItemGroup> currentYearData;
    public List<DailyItemGroup> lastYearData;
}
