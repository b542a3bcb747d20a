/*
 * Builds one week-long income chart from a chart response and alternates between the activity's
 * top and bottom chart views. Values are converted to whole units of ten thousand and lined up
 * with the week labels DateUtils returns for the selected date, with "0" for days that have no
 * data. drawChart runs only when the labels and both series match in length. After a top-chart
 * response the bottom view becomes current and the next day's data is requested with
 * chartDetailCallback; after a bottom-chart response the top view is restored and loadChartData is
 * called. Failures cancel the loading dialog while the activity is alive and show a toast.
 */
package com.drarodor.hdm.activity;

import com.drarodor.hdm.R;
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
import java.util.Map;

import com.drarodor.hdm.activity.api.HdmApi;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class IncomeChartCallback implements Callback {

    final IncomeChartBaseActivity activity;

    IncomeChartCallback(IncomeChartBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Every successful response flips isTopChart and swaps lineChart on the activity, even when
     * the size check skips drawChart.
     */
    public void handleChartResponse(ApiResponse<ChartData> apiResult, Response response) {
        if (apiResult.code == 0) {
            //拼装X轴数据
            List<String> legendItems = new ArrayList<>();
            // Labels are produced only when chartitemData is non-empty; otherwise nothing is
            // drawn, but the top/bottom switch below still happens.
            if (apiResult.data.chartitemData != null && apiResult.data.chartitemData.size() > 0) {
                legendItems.addAll(DateUtils.getWeekDates(activity.selectedDate));
            }
            //组装今年的数据
            List<String> currentYear = new ArrayList<>();
            if (legendItems != null && legendItems.size() > 0 && apiResult.data.currentYearData != null && apiResult.data.currentYearData.size() > 0) {
                for (String label : legendItems) {
                    Boolean hasData = false;
                    if (apiResult.data.currentYearData.get(0).itemData != null && apiResult.data.currentYearData.get(0).itemData.size() > 0) {
                        for (TimedItemValue itemValue : apiResult.data.currentYearData.get(0).itemData) {
                            // Each item whose compact dateTime reformats to this label adds one
                            // value; a second item on the same day makes the series too long for
                            // the size check.
                            if (label.equals(DateUtils.formatDate(DateUtils.parseDate(itemValue.dateTime, DateUtils.compactDateFormat), DateUtils.monthDayFormat))) {
                                hasData = true;
                                // Locale.US makes the formatter write a dot, so Float.parseFloat
                                // can read the text back. E.g. "123456" becomes 12.3456, then
                                // "12.35", and rounds to "12".
                                DecimalFormat decimalFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
                                currentYear.add(Math.round(Float.parseFloat(decimalFormat.format(Float.parseFloat(itemValue.itemvalue) / 10000f))) + "");
                            }
                        }
                    }
                    if (!hasData) {
                        currentYear.add("0");
                    }
                }
            }
            //组装去年的数据
            List<String> lastYear = new ArrayList<>();
            if (legendItems != null && legendItems.size() > 0 && apiResult.data.lastYearData != null && apiResult.data.lastYearData.size() > 0) {
                for (String label : legendItems) {
                    Boolean hasData = false;

                    if (apiResult.data.lastYearData.get(0).itemData != null && apiResult.data.lastYearData.get(0).itemData.size() > 0) {
                        for (TimedItemValue itemValue : apiResult.data.lastYearData.get(0).itemData) {
                            if (label.equals(DateUtils.formatDate(DateUtils.parseDate(itemValue.dateTime, DateUtils.compactDateFormat), DateUtils.monthDayFormat))) {
                                hasData = true;
                                DecimalFormat decimalFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
                                lastYear.add(Math.round(Float.parseFloat(decimalFormat.format(Float.parseFloat(itemValue.itemvalue) / 10000f))) + "");
                            }
                        }
                    }
                    if (!hasData) {
                        lastYear.add("0");
                    }
                }
            }
            // Needs non-empty labels and both series of equal length, e.g. 7, 7 and 7; otherwise
            // nothing is drawn and no fallback runs.
            if (legendItems.size() > 0 && legendItems.size() == currentYear.size() && currentYear.size() == lastYear.size()) {
                activity.drawChart(legendItems, currentYear, lastYear);
            }

            if (activity.isTopChart) {
                activity.lineChart = (BaseLineChart) activity.findViewById(R.id.view_line_chart_bottom);
                activity.isTopChart = false;
                activity.lineChart.w();
                //nextDate
                Map<String, Object> params = new HashMap<>();
                // The bottom chart is requested for the day after selectedDate, for the selected
                // department's code.
                params.put("dateTime", DateUtils.nextDay(activity.selectedDate));
                params.put("itemCode", activity.getItemCode());
                params.put("childDepartCode", activity.departments.get(activity.selectedIndex).childDepartCode);
                params.put("departCodeFlag", "1");
                HdmApi.fetchChartData(params, activity.chartDetailCallback);
            } else {
                activity.lineChart = (BaseLineChart) activity.findViewById(R.id.view_line_chart_top);
                activity.isTopChart = true;
                // Restores the top view and flag before loadChartData so the cycle starts over.
                activity.loadChartData();
            }
        } else {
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
