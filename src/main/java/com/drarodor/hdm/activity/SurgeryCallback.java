/*
 * Builds the surgery-count chart for the selected department and date, then starts the
 * surgery-group request that fills the detail list. Labels and both series go into the activity's
 * labels, currentYearValues and lastYearValues fields, which drawChart reads. The selected day's
 * count goes into itemNumText. Raw itemvalue strings are charted as they are. An error code,
 * missing data or network failure closes the progress dialog and shows a failure toast.
 */
package com.drarodor.hdm.activity;

import com.drarodor.hdm.adapter.DetailAdapter;
import com.drarodor.hdm.activity.api.HdmApi;
import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.ChartData;
import com.drarodor.hdm.activity.model.TimedItemValue;
import com.drarodor.hdm.common.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SurgeryCallback implements Callback {

    final OutpatientSurgeryActivity activity;

    SurgeryCallback(OutpatientSurgeryActivity activity) {
        this.activity = activity;
    }

    public void handleDepartResult(ApiResponse<ChartData> result, Response response) {
        if (result.code == 0 && result.data != null) {
            // Fresh lists replace the previous load's values on every response.
            activity.labels = new ArrayList<String>();
            if (result.data.chartitemData != null && result.data.chartitemData.size() > 0) {
                // With no chartitemData entries the labels stay empty, so neither series is filled
                // and drawChart is skipped.
                activity.labels.addAll(DateUtils.getWeekDates(activity.selectedDate));
            }
            activity.currentYearValues = new ArrayList<String>();
            if (activity.labels != null && activity.labels.size() > 0 && result.data.currentYearData != null && result.data.currentYearData.size() > 0) {
                for (String label : activity.labels) {
                    Boolean found = false;
                    if (result.data.currentYearData.get(0).itemData != null && result.data.currentYearData.get(0).itemData.size() > 0) {
                        for (TimedItemValue t : result.data.currentYearData.get(0).itemData) {
                            // Matching is on month and day only, so labels must be in
                            // DateUtils.monthDayFormat to find their entries.
                            if (label.equals(DateUtils.formatDate(DateUtils.parseDate(t.dateTime, DateUtils.compactDateFormat), DateUtils.monthDayFormat))) {
                                found = true;

                                activity.currentYearValues.add(t.itemvalue);
                                //选中日期的数值显示在页面上
                                if (t.dateTime.equals(activity.selectedDate)) {
                                    activity.itemNumText.setText(t.itemvalue);
                                }
                            }
                        }
                    }
                    // A missing day gets "0" to keep the series aligned with the labels. For
                    // labels a, b, c with entries only for a and c, the series is va, 0, vc. If
                    // the missing day is the selected date, itemNumText shows 0.
                    if (!found) {
                        activity.currentYearValues.add("0");
                        if (label.equals(DateUtils.formatDate(DateUtils.parseDate(activity.selectedDate, DateUtils.compactDateFormat), DateUtils.monthDayFormat))) {
                            activity.itemNumText.setText("0");
                        }
                    }
                }
            }
            activity.lastYearValues = new ArrayList<String>();
            if (activity.labels != null && activity.labels.size() > 0 && result.data.lastYearData != null && result.data.lastYearData.size() > 0) {
                for (String label : activity.labels) {
                    Boolean found = false;
                    if (result.data.lastYearData.get(0).itemData != null && result.data.lastYearData.get(0).itemData.size() > 0) {
                        for (TimedItemValue t : result.data.lastYearData.get(0).itemData) {
                            // Month-and-day matching lets last year's entries line up with this
                            // year's labels.
                            if (label.equals(DateUtils.formatDate(DateUtils.parseDate(t.dateTime, DateUtils.compactDateFormat), DateUtils.monthDayFormat))) {
                                found = true;
                                activity.lastYearValues.add(t.itemvalue);
                            }
                        }
                    }
                    if (!found) {
                        activity.lastYearValues.add("0");
                    }
                }
            }
            // Each label needs exactly one value in each series; a day with two matching entries,
            // or absent lastYearData, fails this length check.
            if (activity.labels != null && activity.currentYearValues != null && activity.lastYearValues != null && activity.labels.size() > 0 &&
                    activity.labels.size() == activity.currentYearValues.size() && activity.currentYearValues.size() == activity.lastYearValues.size()) {
                activity.drawChart();
            } else {
                activity.lineChart.w();
            }

            // The detail list gets a new empty adapter with the unit "台" before the group request,
            // so rows from an earlier date or department do not stay on screen while it loads.
            activity.detailItems = new ArrayList<>();
            activity.detailAdapter = new DetailAdapter(activity, activity.detailItems, "台");
            activity.detailList.setAdapter(activity.detailAdapter);

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("dateTime", activity.selectedDate);
            // The group request uses selectedDate and the code of the department at
            // selectedWardIndex, and is sent whether or not the chart was drawn.
            params.put("childDepartCode", activity.departInfos.get(activity.selectedWardIndex).childDepartCode);
            // The dialog stays open here; surgeryGroupsCallback handles the rest of the load.
            HdmApi.fetchSurgeryGroups(params, activity.surgeryGroupsCallback);
        } else {
            if (!activity.isFinishing() && activity.progressDialog.isShowing()) {
                activity.progressDialog.cancel();
            }
            activity.showToast("数据加载失败");
        }
    }

    @Override
    public void failure(RetrofitError error) {
        if (!activity.isFinishing() && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
        }
        activity.showToast("数据加载失败");
    }

    @Override
    public void success(Object data, Response response) {
        handleDepartResult((ApiResponse<ChartData>) data, response);
    }
}
