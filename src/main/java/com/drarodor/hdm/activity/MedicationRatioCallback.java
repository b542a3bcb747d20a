/*
 * Turns one chart response into labels plus this-year and last-year percentage series for a line
 * chart, and shows the selected day's percentage under the chart being loaded. The activity has
 * two charts. While topChartLoading is true, the response belongs to the top chart. Afterwards,
 * chart is pointed at the bottom view and a request for the day after selectedDate goes to
 * activity.dataCallback. A response handled with topChartLoading false closes the progress dialog
 * and points chart back at the top view. Error codes and network failures close the dialog and
 * show a failure toast.
 */
package com.drarodor.hdm.activity;

import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.api.HdmApi;
import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.ChartData;
import com.drarodor.hdm.activity.model.TimedItemValue;
import com.drarodor.hdm.common.DateUtils;
import com.drarodor.hdm.view.BaseLineChart;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class MedicationRatioCallback implements Callback {

    final MedicationRatioActivity activity;

    MedicationRatioCallback(MedicationRatioActivity activity) {
        this.activity = activity;
    }

    public void handleChartResult(ApiResponse<ChartData> result, Response response) {
        if (result.code == 0) {
            List<String> labels = new ArrayList<String>();
            // Labels are filled only when chartitemData has entries; with no labels both series
            // stay empty and the chart is not drawn.
            if (result.data.chartitemData != null && result.data.chartitemData.size() > 0) {
                labels.addAll(DateUtils.getWeekDates(activity.selectedDate));
            }
            List<String> currentYearValues = new ArrayList<String>();
            if (labels != null && labels.size() > 0 && result.data.currentYearData != null && result.data.currentYearData.size() > 0) {
                // US symbols keep the decimal separator a dot whatever the device locale, so
                // Float.parseFloat below can read the formatted text back.
                DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
                for (String label : labels) {
                    Boolean found = false;
                    if (result.data.currentYearData.get(0).itemData != null && result.data.currentYearData.get(0).itemData.size() > 0) {
                        for (TimedItemValue t : result.data.currentYearData.get(0).itemData) {
                            // Matching is on month and day only, so labels must be in
                            // DateUtils.monthDayFormat to find their entries.
                            if (label.equals(DateUtils.formatDate(DateUtils.parseDate(t.dateTime, DateUtils.compactDateFormat), DateUtils.monthDayFormat))) {
                                found = true;
                                // The ratio is scaled to a percentage, formatted to two decimals,
                                // then rounded for the chart: itemvalue "0.1234" gives the text
                                // "12.34" and the chart value 12.
                                currentYearValues.add("" + Math.round(Float.parseFloat(df.format(Float.parseFloat(t.itemvalue) * 100))));
                                //选中日期的比率显示在当前加载图表对应的位置
                                if (t.dateTime.equals(activity.selectedDate)) {
                                    if (activity.topChartLoading) {
                                        activity.topSubNumText.setText(df.format(Float.parseFloat(t.itemvalue) * 100));
                                    } else {
                                        activity.bottomSubNumText.setText(df.format(Float.parseFloat(t.itemvalue) * 100));
                                    }
                                }
                            }
                        }
                    }
                    // A label with no entry gets "0" so the series stays aligned with the labels.
                    // For labels a, b, c with entries only for a and c, the series is va, 0, vc.
                    // If the missing label is the selected date, its text shows "0.00".
                    if (!found) {
                        currentYearValues.add("0");
                        if (label.equals(DateUtils.formatDate(DateUtils.parseDate(activity.selectedDate, DateUtils.compactDateFormat), DateUtils.monthDayFormat))) {
                            if (activity.topChartLoading) {
                                activity.topSubNumText.setText("0.00");
                            } else {
                                activity.bottomSubNumText.setText("0.00");
                            }
                        }
                    }
                }
            }
            List<String> lastYearValues = new ArrayList<String>();
            if (labels != null && labels.size() > 0 && result.data.lastYearData != null && result.data.lastYearData.size() > 0) {
                for (String label : labels) {
                    Boolean found = false;
                    if (result.data.lastYearData.get(0).itemData != null && result.data.lastYearData.get(0).itemData.size() > 0) {
                        for (TimedItemValue t : result.data.lastYearData.get(0).itemData) {
                            // Month-and-day matching lets last year's entries line up with this
                            // year's labels.
                            if (label.equals(DateUtils.formatDate(DateUtils.parseDate(t.dateTime, DateUtils.compactDateFormat), DateUtils.monthDayFormat))) {
                                found = true;
                                DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
                                lastYearValues.add("" + Math.round(Float.parseFloat(df.format(Float.parseFloat(t.itemvalue) * 100))));
                            }
                        }
                    }
                    if (!found) {
                        lastYearValues.add("0");
                    }
                }
            }
            // Drawing needs exactly one value per label in both series; a day with two matching
            // entries adds two values and the lengths stop agreeing.
            if (labels.size() > 0 && labels.size() == currentYearValues.size() && currentYearValues.size() == lastYearValues.size()) {
                activity.drawChart(labels, currentYearValues, lastYearValues);
            } else {
                activity.chart.w();
            }

            if (activity.topChartLoading) {
                // Switching chart and the flag before sending the request makes the next response
                // belong to the bottom chart.
                activity.chart = (BaseLineChart) activity.findViewById(R.id.view_line_chart_bottom);
                activity.topChartLoading = false;
                activity.chart.w();
                activity.bottomSubNumText.setText("0.00");
                HashMap<String, Object> params = new HashMap<String, Object>();
                // The bottom chart's request asks for the day after selectedDate, with the same
                // item code and department and departCodeFlag "1".
                params.put("dateTime", DateUtils.nextDay(activity.selectedDate));
                params.put("itemCode", activity.itemCode());
                params.put("childDepartCode", activity.departments.get(activity.selectedIndex).childDepartCode);
                params.put("departCodeFlag", "1");
                HdmApi.fetchChartData(params, activity.dataCallback);
            } else {
                if (!activity.isFinishing() && activity.progressDialog.isShowing()) {
                    activity.progressDialog.cancel();
                }
                activity.chart = (BaseLineChart) activity.findViewById(R.id.view_line_chart_top);
                // Resetting the flag means the next load starts again at the top chart.
                activity.topChartLoading = true;
            }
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
        handleChartResult((ApiResponse<ChartData>) data, response);
    }
}
