/*
 * Chart callback for the ward detail screens of WardChartDetailBaseActivity. It rebuilds the
 * week's axis labels and the current- and last-year series from a ChartData response, draws the
 * comparison chart when they line up, then starts a detail request chosen by the activity's item
 * code. Unlike the bed-rate callback, values are used as received, with no percentage scaling or
 * rounding. Item code "7" loads insurance details and "11" loads surgery groups for the selected
 * department. A non-zero code closes the loading dialog and shows the load-failed toast.
 */
package com.drarodor.hdm.activity;

import com.drarodor.hdm.activity.api.HdmApi;
import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.ChartData;
import com.drarodor.hdm.activity.model.TimedItemValue;
import com.drarodor.hdm.adapter.DetailAdapter;
import com.drarodor.hdm.common.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ChartDataCallback implements Callback<ApiResponse<ChartData>> {
    final WardChartDetailBaseActivity activity;

    ChartDataCallback(WardChartDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ApiResponse<ChartData> chartsItemDataApiResponse, Response response) {
        onChartDataLoaded(chartsItemDataApiResponse, response);
    }

    @Override
    public void failure(RetrofitError error) {
        if (!activity.isFinishing() && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        activity.showToast("数据加载失败");
    }

    public void onChartDataLoaded(ApiResponse<ChartData> chartsItemDataApiResponse, Response response) {
        if (chartsItemDataApiResponse.code == 0) {
            // Labels are built only when chartitemData has entries. With none, both loops are
            // skipped and the size check below falls through to lineChart.w().
            activity.xLabels = new ArrayList<>();
            if (chartsItemDataApiResponse.data.chartitemData != null && chartsItemDataApiResponse.data.chartitemData.size() > 0) {
                activity.xLabels.addAll(DateUtils.getWeekDates(activity.selectedDate));
            }
            activity.currentYearValues = new ArrayList<>();
            // currentYearValues is filled from currentYearData, one entry per week date.
            if (activity.xLabels != null && activity.xLabels.size() > 0 && chartsItemDataApiResponse.data.currentYearData != null && chartsItemDataApiResponse.data.currentYearData.size() > 0) {
                for (String date : activity.xLabels) {
                    // dateExit marks whether any item's dateTime, parsed in compact form and
                    // reformatted to month-day, equals this label.
                    Boolean dateExit = false;
                    if (chartsItemDataApiResponse.data.currentYearData.get(0).itemData != null && chartsItemDataApiResponse.data.currentYearData.get(0).itemData.size() > 0) {
                        for (TimedItemValue itemValue : chartsItemDataApiResponse.data.currentYearData.get(0).itemData) {
                            if (date.equals(DateUtils.formatDate(DateUtils.parseDate(itemValue.dateTime, DateUtils.compactDateFormat), DateUtils.monthDayFormat))) {
                                dateExit = true;
                                // Each match appends a value, so two items sharing a month-day add
                                // two values for one label, and the size check below then rejects
                                // the chart.
                                activity.currentYearValues.add(itemValue.itemvalue);
                                // itemNumView is set from the item whose full compact dateTime
                                // equals selectedDate, and the value is shown exactly as received.
                                if (itemValue.dateTime.equals(activity.selectedDate)) {
                                    activity.itemNumView.setText(itemValue.itemvalue);
                                }
                            }
                        }
                    }
                    // Unmatched labels are padded with "0" to keep one value per label. If the
                    // label is the selected day, the headline shows "0" as well.
                    if (!dateExit) {
                        activity.currentYearValues.add("0");
                        if (date.equals(DateUtils.formatDate(DateUtils.parseDate(activity.selectedDate, DateUtils.compactDateFormat), DateUtils.monthDayFormat))) {
                            activity.itemNumView.setText("0");
                        }
                    }
                }
            }
            activity.lastYearValues = new ArrayList<>();
            // lastYearValues is filled from lastYearData the same way, aligned to the same axis
            // dates.
            if (activity.xLabels != null && activity.xLabels.size() > 0 && chartsItemDataApiResponse.data.lastYearData != null && chartsItemDataApiResponse.data.lastYearData.size() > 0) {
                for (String date : activity.xLabels) {
                    Boolean dateExit = false;
                    if (chartsItemDataApiResponse.data.lastYearData.get(0).itemData != null && chartsItemDataApiResponse.data.lastYearData.get(0).itemData.size() > 0) {
                        for (TimedItemValue itemValue : chartsItemDataApiResponse.data.lastYearData.get(0).itemData) {
                            if (date.equals(DateUtils.formatDate(DateUtils.parseDate(itemValue.dateTime, DateUtils.compactDateFormat), DateUtils.monthDayFormat))) {
                                dateExit = true;
                                activity.lastYearValues.add(itemValue.itemvalue);
                            }
                        }
                    }
                    if (!dateExit) {
                        activity.lastYearValues.add("0");
                    }
                }
            }

            // drawComparisonChart needs at least one label and equal-length series. An absent or
            // empty lastYearData leaves lastYearValues empty, which sends this to lineChart.w().
            if (activity.xLabels == null || activity.currentYearValues == null || activity.lastYearValues == null || activity.xLabels.size() <= 0
                    || activity.xLabels.size() != activity.currentYearValues.size() || activity.currentYearValues.size() != activity.lastYearValues.size()) {
                activity.lineChart.w();
            } else {
                activity.drawComparisonChart();
            }

            // On this success path the loading dialog is not closed. For codes "7" and "11" it is
            // left open for the chained request; for any other code nothing further happens in
            // this method.
            if (activity.getItemCode().equals("7")) {
                activity.detailItems = new ArrayList<>();
                // An empty adapter, using the same unit as the matching detail callback, is
                // installed before the request, so no rows from the previous selection remain
                // while loading.
                activity.adapter = new DetailAdapter(activity, activity.detailItems, "人");
                activity.detailListView.setAdapter(activity.adapter);

                Map<String, Object> param = new HashMap<>();
                param.put("dateTime", activity.selectedDate);
                // Only the date is sent for insurance data. The surgery request below also sends
                // the selected department's code.
                HdmApi.fetchDepartmentSeries(param, activity.insuranceCallback);
            } else if (activity.getItemCode().equals("11")) {
                activity.detailItems = new ArrayList<>();
                activity.adapter = new DetailAdapter(activity, activity.detailItems, "台");
                activity.detailListView.setAdapter(activity.adapter);

                Map<String, Object> param = new HashMap<>();
                param.put("dateTime", activity.selectedDate);
                param.put("childDepartCode", activity.departments.get(activity.selectedWardIndex).childDepartCode);
                HdmApi.fetchSurgeryGroups(param, activity.surgeryGroupsCallback);
            }
        } else {
            if (!activity.isFinishing() && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.cancel();
            }
            activity.showToast("数据加载失败");
        }
    }

}
