/*
 * Wraps a list of dated item values, the unit inside ChartData's yearly lists.
 */
package com.drarodor.hdm.activity.model;

import java.util.List;

public class DailyItemGroup {

    public List<TimedItemValue> itemData;
}
