/*
 * First step of loading the surgery chart. It builds date labels from DateUtils.getWeekDates for
 * the selected date. For the current year and the previous year, it then takes one value per label
 * from the first data series, using 0 for a day with no entry. When both value lists line up with
 * the labels, it requests item code 11 for the day after the selected date and the selected ward,
 * handled by the activity's summaryCallback. That callback relies on dateLabels and both
 * outpatient lists. Otherwise, or on an error, it closes the loading dialog and shows a toast.
 */
package com.drarodor.hdm.activity;

import java.util.ArrayList;
import java.util.HashMap;

import com.drarodor.hdm.activity.api.HdmApi;
import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.ChartData;
import com.drarodor.hdm.activity.model.TimedItemValue;
import com.drarodor.hdm.common.DateUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SurgeryDataCallback implements Callback<ApiResponse<ChartData>> {

  final SurgeryInformationActivity activity;

  SurgeryDataCallback(SurgeryInformationActivity activity) {
    this.activity = activity;
  }

  public void handleChartData(ApiResponse<ChartData> response,
                              Response rawResponse) {
    if (response.code == 0 && response.data != null) {
      // Labels are filled only when chartitemData has entries. An empty list makes every later
      // check fail, so loading ends here.
      activity.dateLabels = new ArrayList<>();
      if (response.data.chartitemData != null
          && response.data.chartitemData.size() > 0) {
        activity.dateLabels
            .addAll(DateUtils.getWeekDates(activity.selectedDate));
      }
      activity.outpatientCurrentYearValues = new ArrayList<>();
      if (activity.dateLabels != null && activity.dateLabels.size() > 0
          && response.data.currentYearData != null
          && response.data.currentYearData.size() > 0) {
        for (String date : activity.dateLabels) {
          Boolean found = false;
          if (response.data.currentYearData.get(0).itemData != null
              && response.data.currentYearData.get(0).itemData.size() > 0) {
            for (TimedItemValue itemValue : response.data.currentYearData
                .get(0).itemData) {
              // Each entry's compact dateTime is reformatted to month-day so it can be compared
              // with the label strings. Several entries on the same day would each add a value,
              // making the list longer than the labels, and the size check below would then fail.
              if (date.equals(DateUtils.formatDate(
                  DateUtils.parseDate(itemValue.dateTime,
                      DateUtils.compactDateFormat),
                  DateUtils.monthDayFormat))) {
                found = true;
                activity.outpatientCurrentYearValues.add(itemValue.itemvalue);
                // The selected day's entry also sets the shown count and selectedDayTotal, which
                // the trend callback later adds to.
                if (itemValue.dateTime.equals(activity.selectedDate)) {
                  activity.outpatientNumView.setText(itemValue.itemvalue + "台");
                  activity.selectedDayTotal = Integer.parseInt(itemValue.itemvalue);
                }
              }
            }
          }
          // A missing day gets "0" so the list stays aligned with the labels by index; if that day
          // is the selected one, the count shows 0.
          if (!found) {
              activity.outpatientCurrentYearValues.add("0");
            if (date.equals(DateUtils.formatDate(
                DateUtils.parseDate(activity.selectedDate, DateUtils.compactDateFormat),
                DateUtils.monthDayFormat))) {

              activity.outpatientNumView.setText("0台");
              activity.selectedDayTotal = 0;
            }
          }
        }
      }
      // Last-year values use the same matching but leave the selected-day views alone.
      activity.outpatientLastYearValues = new ArrayList<>();
      if (activity.dateLabels != null && activity.dateLabels.size() > 0
          && response.data.lastYearData != null
          && response.data.lastYearData.size() > 0) {
        for (String date : activity.dateLabels) {
          Boolean found = false;
          if (response.data.lastYearData.get(0).itemData != null
              && response.data.lastYearData.get(0).itemData.size() > 0) {
            for (TimedItemValue itemValue : response.data.lastYearData
                .get(0).itemData) {
              if (date.equals(DateUtils.formatDate(
                  DateUtils.parseDate(itemValue.dateTime,
                      DateUtils.compactDateFormat),
                  DateUtils.monthDayFormat))) {
                found = true;
                activity.outpatientLastYearValues.add(itemValue.itemvalue);
              }
            }
          }
          if (!found) {
              activity.outpatientLastYearValues.add("0");
          }
        }
      }

      // The trend callback reads the outpatient lists by label index, so the request is made only
      // when all three lists have the same nonzero size. The loading dialog stays open for that
      // request.
      if (activity.dateLabels != null && activity.outpatientCurrentYearValues != null
          && activity.outpatientLastYearValues != null && activity.dateLabels.size() > 0
          && activity.dateLabels.size() == activity.outpatientCurrentYearValues.size()
          && activity.outpatientCurrentYearValues.size() == activity.outpatientLastYearValues.size()) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("dateTime", DateUtils.nextDay(activity.selectedDate));
        args.put("itemCode", "11");
        args.put("childDepartCode", activity.departments
            .get(activity.selectedWardIndex).childDepartCode);
        HdmApi.fetchChartData(args,
            activity.summaryCallback);
      } else {
        if (!activity.isFinishing() && activity.loadingDialog.isShowing()) {
          activity.loadingDialog.cancel();
        }
        activity.lineChart.w();
        activity.showToast("加载数据完成");
      }
    } else {
      if (!activity.isFinishing() && activity.loadingDialog.isShowing()) {
        activity.loadingDialog.cancel();
      }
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
    handleChartData(response, rawResponse);
  }

}
