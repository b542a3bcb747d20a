/*
 * Fills the figures shown beside the top and bottom income charts from a grouped detail response.
 * It finds the subgroup whose name equals the chart title, then the entry for the selected
 * department. Its values are formatted into topChartData and bottomChartData and the texts are
 * refreshed. The loading dialog is cancelled first on every outcome while the activity is alive.
 */
package com.drarodor.hdm.activity;

import java.text.DecimalFormat;

import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.DepartmentValue;
import com.drarodor.hdm.activity.model.ItemGroupList;
import com.drarodor.hdm.activity.model.ItemSubGroup;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class IncomeDetailCallback implements Callback {

    final IncomeChartBaseActivity activity;
    IncomeDetailCallback(IncomeChartBaseActivity activity) {
        this.activity = activity;
    }

    public void handleDetailResponse(ApiResponse<ItemGroupList> apiResult, Response response) {
        if (!activity.isFinishing()) {
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.cancel();
            }
        }
        if (apiResult.code == 0) {
            if (apiResult.data.itemData != null && apiResult.data.itemData.size() > 0) {
                for (ItemSubGroup subGroup : apiResult.data.itemData) {
                    // Only the subgroup whose name equals the chart title is read; if no subgroup
                    // or no department matches, the texts keep their previous values.
                    if (subGroup.itemSubName.equals(activity.getChartTitle()) && subGroup.subItemdata != null && subGroup.subItemdata.size() > 0) {
                        for (DepartmentValue departmentValue : subGroup.subItemdata) {
                            if (departmentValue.childDepartCode.equals(activity.departments.get(activity.selectedIndex).childDepartCode)) {
                                DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                                // Amounts are shown in units of ten thousand with two decimals,
                                // e.g. 1234567 becomes "123.46", with the unit label set on the
                                // next line.
                                activity.topChartData.chartNum = decimalFormat.format(departmentValue.departvalue / 10000f);
                                activity.topChartData.chartUnit = "万元";
                                // Multiplied by 100 and labelled with a percent sign, e.g. 0.256
                                // is shown as "25.60".
                                activity.topChartData.chartSubNum = decimalFormat.format(departmentValue.medicine * 100f);
                                activity.topChartData.chartSubUnit = "%";

                                // The bottom chart takes the sub values of the same department
                                // entry.
                                activity.bottomChartData.chartNum = decimalFormat.format(departmentValue.departSubvalue / 10000f);
                                activity.bottomChartData.chartUnit = "万元";
                                activity.bottomChartData.chartSubNum = decimalFormat.format(departmentValue.submedicine * 100f);
                                activity.bottomChartData.chartSubUnit = "%";
                                activity.updateChartTexts();
                            }
                        }
                    }
                }
            }
        } else {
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
        handleDetailResponse((ApiResponse<ItemGroupList>) o, response);
    }
}
