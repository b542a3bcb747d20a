/*
 * Handles the answer to each SingleChartActivity request. It cancels the progress dialog, then
 * builds week labels and two value lists aligned to them and stores them on the activity. It draws
 * the chart only when all three lists line up. The headline count is written while the current
 * year's values are built.
 */
package com.drarodor.hdm.activity;

import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.ChartData;
import com.drarodor.hdm.activity.model.DailyItemGroup;
import com.drarodor.hdm.activity.model.TimedItemValue;
import com.drarodor.hdm.common.DateUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Builds the week chart and the headline count of SingleChartActivity; it ends the load.
 */
class SingleChartCallback implements Callback<ApiResponse<ChartData>> {

    final SingleChartActivity activity;

    SingleChartCallback(SingleChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ApiResponse<ChartData> apiResult, Response response) {
        // The dialog is cancelled before the result is checked, so failed answers also end the
        // wait.
        if (!activity.isFinishing() && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        if (apiResult.code != 0 || apiResult.data == null) {
            activity.showToast("数据加载失败");
            return;
        }
        activity.xLabels = new ArrayList<>();
        // Labels come from the week of the selected day, and only when chartitemData has entries;
        // without labels, both value lists come out empty.
        if (apiResult.data.chartitemData != null && apiResult.data.chartitemData.size() > 0) {
            activity.xLabels.addAll(DateUtils.getWeekDates(activity.selectedDate));
        }
        // xLabels must be assigned first, since valuesByLabel walks it.
        activity.currentYearValues = valuesByLabel(apiResult.data.currentYearData, true);
        activity.lastYearValues = valuesByLabel(apiResult.data.lastYearData, false);
        // A length mismatch, such as one year lacking data, skips updateChart, which assumes equal
        // non-empty lists.
        if (activity.xLabels.size() > 0 && activity.xLabels.size() == activity.currentYearValues.size()
                && activity.currentYearValues.size() == activity.lastYearValues.size()) {
            activity.updateChart();
        } else {
            activity.lineChart.w();
        }
    }

    /**
     * One value per x label, matched by month-day, "0" for a day without one; the selected day's
     * value of the current year becomes the headline count.
     */
    private List<String> valuesByLabel(List<DailyItemGroup> groups, boolean headline) {
        // Only the first group's itemData is read. Each dateTime is parsed as a compact date and
        // re-formatted as month-day for the comparison, and a later entry for the same day
        // replaces an earlier one.
        List<String> values = new ArrayList<>();
        if (groups == null || groups.size() <= 0) {
            return values;
        }
        for (String xLabel : activity.xLabels) {
            String value = "0";
            if (groups.get(0).itemData != null) {
                for (TimedItemValue itemValue : groups.get(0).itemData) {
                    if (xLabel.equals(DateUtils.formatDate(DateUtils.parseDate(itemValue.dateTime, DateUtils.compactDateFormat), DateUtils.monthDayFormat))) {
                        value = itemValue.itemvalue;
                    }
                }
            }
            values.add(value);
            // When the selected day is not among the labels, the count keeps the 0 that
            // requestData set.
            if (headline && xLabel.equals(DateUtils.formatDate(DateUtils.parseDate(activity.selectedDate, DateUtils.compactDateFormat), DateUtils.monthDayFormat))) {
                activity.itemNumText.setText(value);
            }
        }
        return values;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        if (!activity.isFinishing() && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        activity.showToast("数据加载失败");
    }
}
