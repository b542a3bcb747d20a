/*
 * Second step of loading the surgery chart. For each date label, it adds this response's value to
 * the outpatient value that SurgeryDataCallback stored at the same index, for both the current and
 * the previous year. It draws the comparison chart when both total lists match the labels in size.
 * On the selected day, it shows this item's count and adds it to selectedDayTotal. A nonzero code
 * or a failed request shows a toast.
 */
package com.drarodor.hdm.activity;

import java.util.ArrayList;

import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.ChartData;
import com.drarodor.hdm.activity.model.TimedItemValue;
import com.drarodor.hdm.common.DateUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SurgeryTrendCallback implements Callback<ApiResponse<ChartData>> {

  final SurgeryInformationActivity activity;

  SurgeryTrendCallback(SurgeryInformationActivity activity) {
    this.activity = activity;
  }

  public void handleTrendData(ApiResponse<ChartData> response,
                              Response rawResponse) {
    // The dialog is cancelled before parsing because this is the last request in the chain.
    if (!activity.isFinishing() && activity.loadingDialog.isShowing()) {
      activity.loadingDialog.cancel();
    }
    if (response.code == 0 && response.data != null) {
      activity.currentYearValues = new ArrayList<>();
      if (activity.dateLabels != null && activity.dateLabels.size() > 0
          && response.data.currentYearData != null
          && response.data.currentYearData.size() > 0) {
        // Indexing by position relies on outpatientCurrentYearValues having one entry per label,
        // which SurgeryDataCallback checks before starting this request.
        for (int index = 0; index < activity.dateLabels.size(); index++) {
          String date = activity.dateLabels.get(index);
          Boolean found = false;
          if (response.data.currentYearData.get(0).itemData != null
              && response.data.currentYearData.get(0).itemData.size() > 0) {
            for (TimedItemValue itemValue : response.data.currentYearData
                .get(0).itemData) {
              if (date.equals(DateUtils.formatDate(
                  DateUtils.parseDate(itemValue.dateTime,
                      DateUtils.compactDateFormat),
                  DateUtils.monthDayFormat))) {
                found = true;
                // Both values are parsed as integers and summed, so 3 here plus 5 stored gives
                // "8"; a non-integer value would make parseInt throw.
                int sum = Integer.parseInt(itemValue.itemvalue)
                    + Integer.parseInt(activity.outpatientCurrentYearValues.get(index));
                activity.currentYearValues.add("" + sum);
                if (itemValue.dateTime.equals(activity.selectedDate)) {
                  activity.hospitalizedNumView.setText(itemValue.itemvalue + "台");
                    // selectedDayTotal already holds the first item's count for the day, so 5 from
                    // before plus 3 here shows a total of 8.
                    activity.selectedDayTotal += Integer.parseInt(itemValue.itemvalue);
                    activity.itemNumView.setText(activity.selectedDayTotal+"");
                }
              }
            }
          }
          // With no entry, the day's total is the stored value alone. On the selected day this
          // item shows 0 and the total stays as the first step left it.
          if (!found) {
            int sum = Integer.parseInt(activity.outpatientCurrentYearValues.get(index));
              activity.currentYearValues.add("" + sum);
            if (date.equals(DateUtils.formatDate(
                DateUtils.parseDate(activity.selectedDate, DateUtils.compactDateFormat),
                DateUtils.monthDayFormat))) {

              activity.hospitalizedNumView.setText("0台");
                activity.itemNumView.setText(activity.selectedDayTotal+"");
            }
          }
        }
      }
      // Previous-year totals are built the same way from outpatientLastYearValues, without
      // touching the views.
      activity.lastYearValues = new ArrayList<>();
      if (activity.dateLabels != null && activity.dateLabels.size() > 0
          && response.data.lastYearData != null
          && response.data.lastYearData.size() > 0) {
        for (int index = 0; index < activity.dateLabels.size(); index++) {
          Boolean found = false;
          String date = activity.dateLabels.get(index);
          if (response.data.lastYearData.get(0).itemData != null
              && response.data.lastYearData.get(0).itemData.size() > 0) {
            for (TimedItemValue itemValue : response.data.lastYearData
                .get(0).itemData) {
              if (date.equals(DateUtils.formatDate(
                  DateUtils.parseDate(itemValue.dateTime,
                      DateUtils.compactDateFormat),
                  DateUtils.monthDayFormat))) {
                found = true;
                int sum = Integer.parseInt(itemValue.itemvalue)
                    + Integer.parseInt(activity.outpatientLastYearValues.get(index));
                activity.lastYearValues.add("" + sum);
              }
            }
          }
          if (!found) {
            int sum = Integer.parseInt(activity.outpatientLastYearValues.get(index));
            activity.lastYearValues.add("" + sum);
          }
        }
      }
      // Repeated entries for one day add extra values, so this size check keeps a mismatched list
      // from being drawn.
      if (activity.dateLabels != null && activity.currentYearValues != null
          && activity.lastYearValues != null && activity.dateLabels.size() > 0
          && activity.dateLabels.size() == activity.currentYearValues.size()
          && activity.currentYearValues.size() == activity.lastYearValues.size()) {
          activity.drawComparisonChart();
      } else {
        activity.lineChart.w();
      }
    } else {
      activity.showToast("数据加载失败");
    }

  }

  @Override
  public void failure(RetrofitError error) {
    if (!activity.isFinishing() && activity.loadingDialog.isShowing()) {
      activity.loadingDialog.cancel();
    }
    activity.showToast("数据加载失败");
  }

  @Override
  public void success(ApiResponse<ChartData> response, Response rawResponse) {
    handleTrendData(response, rawResponse);
  }

}
