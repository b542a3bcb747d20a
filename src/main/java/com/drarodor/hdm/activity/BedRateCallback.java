/*
 * Builds the week's occupancy-rate comparison chart for BedOccupancyRateActivity from a ChartData
 * response, then chains the bed-usage request. Axis labels come from
 * DateUtils.getWeekDates(selectedDate). For each label, the first current-year series and the
 * first last-year series are searched for an entry on the same month-day; a match is turned from a
 * fraction into a rounded percentage, and a miss is padded with "0". The three lists replace the
 * activity's xLabels, currentYearValues and lastYearValues, and the chart is redrawn only when
 * they line up. On success the loading dialog stays open for the chained fetchBedUsage call.
 */
package com.drarodor.hdm.activity;

import com.drarodor.hdm.activity.api.HdmApi;
import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.ChartData;
import com.drarodor.hdm.activity.model.TimedItemValue;
import com.drarodor.hdm.common.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class BedRateCallback implements Callback<ApiResponse<ChartData>> {
    final BedOccupancyRateActivity activity;

    BedRateCallback(BedOccupancyRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ApiResponse<ChartData> chartsItemDataApiResponse, Response response) {
        onBedRateLoaded(chartsItemDataApiResponse, response);
    }

    @Override
    public void failure(RetrofitError error) {
        if (!activity.isFinishing() && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        activity.showToast("数据加载失败");
    }

    public void onBedRateLoaded(ApiResponse<ChartData> chartsItemDataApiResponse, Response response) {
        if (chartsItemDataApiResponse.code == 0) {
            // Labels are built only when chartitemData is non-empty. Otherwise xLabels stays
            // empty, and both series loops below are skipped.
            activity.xLabels = new ArrayList<>();
            if (chartsItemDataApiResponse.data.chartitemData != null && chartsItemDataApiResponse.data.chartitemData.size() > 0) {
                activity.xLabels.addAll(DateUtils.getWeekDates(activity.selectedDate));
            }
            activity.currentYearValues = new ArrayList<>();
            if (activity.xLabels != null && activity.xLabels.size() > 0 && chartsItemDataApiResponse.data.currentYearData != null && chartsItemDataApiResponse.data.currentYearData.size() > 0) {
                for (String date : activity.xLabels) {
                    // dateExit records whether any item matched this label. Each item's
                    // compact-format dateTime is reformatted to month-day so it can be compared
                    // with the label.
                    Boolean dateExit = false;
                    if (chartsItemDataApiResponse.data.currentYearData.get(0).itemData != null && chartsItemDataApiResponse.data.currentYearData.get(0).itemData.size() > 0) {
                        for (TimedItemValue itemValue : chartsItemDataApiResponse.data.currentYearData.get(0).itemData) {
                            if (date.equals(DateUtils.formatDate(DateUtils.parseDate(itemValue.dateTime, DateUtils.compactDateFormat), DateUtils.monthDayFormat))) {
                                dateExit = true;
                                // Worked example: itemvalue "0.8567" becomes about 85.67, strtemp
                                // is "85.67", and the chart gets "86". The response item itself is
                                // overwritten with the scaled string.
                                itemValue.itemvalue = (Float.parseFloat(itemValue.itemvalue) * 100) + "";
                                DecimalFormat df = new DecimalFormat("#0.00");
                                String strtemp = df.format(Float.parseFloat(itemValue.itemvalue));
                                // Each match appends a value, so two items on one month-day add
                                // two values for one label. The size check below then fails.
                                activity.currentYearValues.add((Math.round(Float.parseFloat(strtemp))) + "");

                                // The exact selected day also drives itemNumText, which keeps two
                                // decimals, so the example above shows "85.67".
                                if (itemValue.dateTime.equals(activity.selectedDate)) {
                                    activity.itemNumText.setText(df.format(Float.parseFloat(itemValue.itemvalue)));
                                }
                            }
                        }
                    }
                    // A label with no matching item gets "0", so the list keeps one entry per
                    // label. If that label is the selected day, the headline shows 0.00.
                    if (!dateExit) {
                        activity.currentYearValues.add("0");
                        if (date.equals(DateUtils.formatDate(DateUtils.parseDate(activity.selectedDate, DateUtils.compactDateFormat), DateUtils.monthDayFormat))) {
                            activity.itemNumText.setText("0.00");
                        }
                    }
                }
            }

            // The previous year's series is aligned to the same labels by month-day. It only feeds
            // the chart, never itemNumText.
            activity.lastYearValues = new ArrayList<>();
            if (activity.xLabels != null && activity.xLabels.size() > 0 && chartsItemDataApiResponse.data.lastYearData != null && chartsItemDataApiResponse.data.lastYearData.size() > 0) {
                for (String date : activity.xLabels) {
                    Boolean dateExit = false;
                    if (chartsItemDataApiResponse.data.lastYearData.get(0).itemData != null && chartsItemDataApiResponse.data.lastYearData.get(0).itemData.size() > 0) {
                        for (TimedItemValue itemValue : chartsItemDataApiResponse.data.lastYearData.get(0).itemData) {
                            if (date.equals(DateUtils.formatDate(DateUtils.parseDate(itemValue.dateTime, DateUtils.compactDateFormat), DateUtils.monthDayFormat))) {
                                dateExit = true;
                                itemValue.itemvalue = (Float.parseFloat(itemValue.itemvalue) * 100) + "";
                                DecimalFormat df = new DecimalFormat("#0.00");
                                String strtemp = df.format(Float.parseFloat(itemValue.itemvalue));
                                activity.lastYearValues.add((Math.round(Float.parseFloat(strtemp))) + "");
                            }
                        }
                    }
                    if (!dateExit) {
                        activity.lastYearValues.add("0");
                    }
                }
            }

            // updateChart runs only when there is at least one label and both series hold exactly
            // one value per label. A missing or empty series on either side leads to lineChart.w()
            // instead.
            if (activity.xLabels == null || activity.currentYearValues == null || activity.lastYearValues == null || activity.xLabels.size() <= 0
                    || activity.xLabels.size() != activity.currentYearValues.size() || activity.xLabels.size() != activity.lastYearValues.size()) {

                activity.lineChart.w();
            } else {
                activity.updateChart();
            }

            // The follow-up bed-usage request sends the same selected date and the currently
            // selected ward's childDepartCode, and activity.summaryCallback handles its response.
            Map<String, Object> param = new HashMap<>();
            param.put("dateTime", activity.selectedDate);
            param.put("childDepartCode", activity.wardList.get(activity.selectedWardIndex).childDepartCode);
            HdmApi.fetchBedUsage(param, activity.summaryCallback);
        } else {
            if (!activity.isFinishing() && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.cancel();
            }
            activity.showToast("数据加载失败");
        }
    }
}
