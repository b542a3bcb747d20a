/*
 * Turns the weekly chart response for the hospitalized-count screen into chart data held on the
 * activity. It builds week date labels from DateUtils for the selected date, then lines up this
 * year's and last year's values one per label, with "0" for days that have no entry. When the
 * three lists match in length the chart is redrawn, and fetchChartSeries is then requested for the
 * same date with the activity's hospitalizedCallback. An error code or a transport failure cancels
 * the loading dialog while the activity is alive and shows a load-failure toast.
 */
package com.drarodor.hdm.activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.drarodor.hdm.activity.api.HdmApi;
import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.ChartData;
import com.drarodor.hdm.activity.model.TimedItemValue;
import com.drarodor.hdm.common.DateUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class HospitalizedChartCallback implements Callback {

    final HospitalizedNumberActivity activity;

    HospitalizedChartCallback(HospitalizedNumberActivity activity) {
        this.activity = activity;
    }

    /**
     * Replaces xLabels, currentYearValues and lastYearValues with new lists on each successful
     * response, so no values from an earlier date survive.
     */
    public void handleChartResponse(ApiResponse<ChartData> apiResult, Response response) {
        if (apiResult.code == 0) {
            activity.xLabels = new ArrayList<>();
            if (apiResult.data.chartitemData != null && apiResult.data.chartitemData.size() > 0) {
                // Labels exist only when chartitemData is non-empty; otherwise all three lists
                // stay empty and the size check below skips updateChart.
                activity.xLabels.addAll(DateUtils.getWeekDates(activity.selectedDate));
            }
            //组装今年的数据
            activity.currentYearValues = new ArrayList<>();
            if (activity.xLabels != null && activity.xLabels.size() > 0 && apiResult.data.currentYearData != null && apiResult.data.currentYearData.size() > 0) {
                for (String xLabel : activity.xLabels) {
                    Boolean hasData = false;
                    if (apiResult.data.currentYearData.get(0).itemData != null && apiResult.data.currentYearData.get(0).itemData.size() > 0) {
                        for (TimedItemValue itemValue : apiResult.data.currentYearData.get(0).itemData) {
                            // An item matches when its compact dateTime, reformatted as month-day,
                            // equals the label. Two items on one day both get appended, which
                            // makes the series longer than the labels, so the size check below
                            // fails.
                            if (xLabel.equals(DateUtils.formatDate(DateUtils.parseDate(itemValue.dateTime, DateUtils.compactDateFormat), DateUtils.monthDayFormat))) {
                                hasData = true;
                                activity.currentYearValues.add(itemValue.itemvalue);
                                if (itemValue.dateTime.equals(activity.selectedDate)) {
                                    activity.itemNumText.setText(itemValue.itemvalue);
                                }
                            }
                        }
                    }
                    // A day with no item still gets "0", keeping exactly one value per label.
                    if (!hasData) {
                        activity.currentYearValues.add("0");
                        // If that empty day is the selected day, the big number is reset to "0"
                        // rather than keeping the previous date's figure.
                        if (xLabel.equals(DateUtils.formatDate(DateUtils.parseDate(activity.selectedDate, DateUtils.compactDateFormat), DateUtils.monthDayFormat))) {
                            activity.itemNumText.setText("0");
                        }
                    }
                }
            }
            //组装去年的数据
            activity.lastYearValues = new ArrayList<>();
            if (activity.xLabels != null && activity.xLabels.size() > 0 && apiResult.data.lastYearData != null && apiResult.data.lastYearData.size() > 0) {
                for (String xLabel : activity.xLabels) {
                    Boolean hasData = false;

                    if (apiResult.data.lastYearData.get(0).itemData != null && apiResult.data.lastYearData.get(0).itemData.size() > 0) {
                        for (TimedItemValue itemValue : apiResult.data.lastYearData.get(0).itemData) {
                            if (xLabel.equals(DateUtils.formatDate(DateUtils.parseDate(itemValue.dateTime, DateUtils.compactDateFormat), DateUtils.monthDayFormat))) {
                                hasData = true;
                                activity.lastYearValues.add(itemValue.itemvalue);
                            }
                        }
                    }
                    if (!hasData) {
                        activity.lastYearValues.add("0");
                    }
                }
            }
            // Drawing needs three non-empty lists of equal length, e.g. 7 labels with 7 values in
            // each series; anything else, including all three empty, calls w() instead.
            if (activity.xLabels != null && activity.currentYearValues != null && activity.lastYearValues != null
                    && activity.xLabels.size() > 0 && activity.xLabels.size() == activity.currentYearValues.size() && activity.currentYearValues.size() == activity.lastYearValues.size()) {
                activity.updateChart();
            } else {
                activity.lineChart.w();
            }

            // Sent only on the success path, after the chart fields are set; the loading dialog is
            // left open here.
            Map<String, Object> params = new HashMap<>();
            params.put("dateTime", activity.selectedDate);
            HdmApi.fetchChartSeries(params, activity.hospitalizedCallback);
        } else {
            // Leaves the dialog alone once the activity is finishing.
            if (!activity.isFinishing()) {
                if (activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.cancel();
                }
            }
            activity.showToast("数据加载失败");
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        if (!activity.isFinishing()) {
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.cancel();
            }
        }
        activity.showToast("数据加载失败");
    }

    @Override
    public void success(Object o, Response response) {
        handleChartResponse((ApiResponse<ChartData>) o, response);
    }
}
