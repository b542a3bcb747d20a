/*
 * Fills the overview activity's summary text views from the loaded item list. Success and failure
 * both cancel the loading dialog when it is still shown, and a nonzero code or a failed request
 * shows a load-failed toast. Each item is matched by its listName label to one view and written as
 * a whole count or a two-decimal value, followed by a unit.
 */
package com.drarodor.hdm.activity;

import java.text.DecimalFormat;

import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.ListCount;
import com.drarodor.hdm.activity.model.ListItemGroup;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class OverviewDataCallback implements Callback<ApiResponse<ListItemGroup>> {

  final SuperInformationOverviewActivity activity;

  OverviewDataCallback(SuperInformationOverviewActivity activity) {
    this.activity = activity;
  }

  public void showOverview(ApiResponse<ListItemGroup> response,
                           Response rawResponse) {
    if (!activity.isFinishing() && activity.loadingDialog.isShowing()) {
      activity.loadingDialog.cancel();
    }
    if (response.code == 0) {
      if (response.data != null && response.data.itemdata != null
          && response.data.itemdata.size() > 0) {
        DecimalFormat df = new DecimalFormat("#0.00");
        for (ListCount item : response.data.itemdata) {
          // Items with no value are skipped, so that view keeps its earlier text; a non-numeric
          // value would make parseFloat throw.
          if (item.listAllNum == null || item.listAllNum.equals("")) {
            continue;
          }
          float number = Float.parseFloat(item.listAllNum);
          // Labels not listed below are ignored. Counts are cast to int, which drops the fraction,
          // so 12.7 shows as 12.
          switch (item.listName) {
            case "门诊人次":
              activity.outpatientNumText.setText((int) number + "人次");
              break;
            case "病床使用率":
              // The value is a fraction scaled up to a percentage: 0.8567 becomes 85.67 and shows
              // as 85.67%.
              float rate = Float.parseFloat(item.listAllNum) * 100;
              activity.bedRateText.setText(df.format(rate) + "%");

              break;
            case "手术信息":
              activity.surgeryText.setText((int) number + "台次");
              break;
            case "在院人数":
              activity.hospitalizedNumText.setText((int) number + "人");
              break;
            case "住院收入":
              activity.hospitalizedIncomeText.setText(df.format(number) + "万元");
              break;
            case "门诊收入":
              activity.outpatientIncomeText.setText(df.format(number) + "万元");
              break;
            case "医保患者":
              activity.medicareText.setText((int) number + "人");
              break;
          }
        }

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
  public void success(ApiResponse<ListItemGroup> response,
                      Response rawResponse) {
    showOverview(response, rawResponse);
  }

}
