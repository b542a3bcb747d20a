/*
 * Turns a reply of income sub-groups into per-department rows for the outpatient and inpatient
 * income views. It then requests department series for selectedDate, with departmentSeriesCallback
 * as the next step. Only the two groups named for outpatient and inpatient income are used. A
 * department gets a row only if its code appears in the activity's matching department list. A
 * non-zero code or a transport failure closes the progress dialog, shows a failure toast and ends
 * the chain.
 */
package com.drarodor.hdm.activity;

import com.drarodor.hdm.activity.api.HdmApi;
import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.DepartmentIncome;
import com.drarodor.hdm.activity.model.DepartmentItem;
import com.drarodor.hdm.activity.model.DepartmentValue;
import com.drarodor.hdm.activity.model.ItemGroupList;
import com.drarodor.hdm.activity.model.ItemSubGroup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class DepartmentIncomeCallback implements Callback {
	final InformationOverviewActivity activity;

	DepartmentIncomeCallback(InformationOverviewActivity activity) {
		this.activity = activity;
	}

	public void handleDepartmentIncome(ApiResponse<ItemGroupList> data, Response response) {

		if (data.code == 0) {
			// With code 0 and no sub-groups, both lists and views keep their earlier content, and
			// the next request is still sent.
			if (data.data.itemData != null && data.data.itemData.size() > 0) {
				for (ItemSubGroup itemSubGroup : data.data.itemData) {
					// A group is used only when its department list is non-empty; otherwise
					// incomeList and its view keep what they held before.
					if (itemSubGroup.itemSubName.equals("门诊收入") && activity.outpatientDepartments != null && activity.outpatientDepartments.size() > 0) {
						// The list is rebuilt on each matching reply so rows from an earlier date
						// do not carry over.
						activity.incomeList = new ArrayList<DepartmentIncome>();
						if (itemSubGroup.subItemdata != null && itemSubGroup.subItemdata.size() > 0) {
							for (DepartmentValue departmentValue : itemSubGroup.subItemdata) {
								for (DepartmentItem departmentItem : activity.outpatientDepartments) {
									// The nested loops give one row per matching list entry, so a
									// code listed twice yields two identical rows.
									if (departmentValue.childDepartCode.equals(departmentItem.childDepartCode)) {
										DepartmentIncome departmentIncome = new DepartmentIncome();
										DecimalFormat df = new DecimalFormat("#0.00");
										departmentIncome.departmentName = departmentValue.departName;
										// Incomes are divided by 10000 and printed with two
										// decimals, for example departvalue 123456 becomes
										// "12.35".
										departmentIncome.billingIncome = df
												.format(departmentValue.departvalue / 10000.0f);
										// Ratios are multiplied by 100 into percentages: medicine
										// 0.3456 becomes "34.56". The "#0.00" pattern keeps one
										// leading digit, so 0.05 prints as "0.05".
										departmentIncome.billingOdds = df.format(departmentValue.medicine * 100.0f);
										departmentIncome.executiveIncome = df
												.format(departmentValue.departSubvalue / 10000.0f);
										departmentIncome.executiveOdds = df.format(departmentValue.submedicine * 100.0f);
										activity.incomeList.add(departmentIncome);
									}
								}
							}
						}

						// The view is refreshed even when no department matched, which then shows
						// an empty list.
						activity.outpatientIncomeView.setData(activity.incomeList);
					} else if (itemSubGroup.itemSubName.equals("住院收入") && activity.inpatientDepartments != null && activity.inpatientDepartments.size() > 0) {
						activity.inpatientIncomeList = new ArrayList<DepartmentIncome>();
						if (itemSubGroup.subItemdata != null && itemSubGroup.subItemdata.size() > 0) {
							for (DepartmentValue departmentValue : itemSubGroup.subItemdata) {
								for (DepartmentItem departmentItem : activity.inpatientDepartments) {
									if (departmentValue.childDepartCode.equals(departmentItem.childDepartCode)) {
										DepartmentIncome departmentIncome = new DepartmentIncome();
										DecimalFormat df = new DecimalFormat("#0.00");
										// Inpatient rows take childDepartName, whereas outpatient
										// rows take departName.
										departmentIncome.departmentName = departmentValue.childDepartName;
										departmentIncome.billingIncome = df
												.format(departmentValue.departvalue / 10000.0f);
										departmentIncome.billingOdds = df.format(departmentValue.medicine * 100.0f);
										departmentIncome.executiveIncome = df
												.format(departmentValue.departSubvalue / 10000.0f);
										departmentIncome.executiveOdds = df.format(departmentValue.submedicine * 100.0f);
										activity.inpatientIncomeList.add(departmentIncome);
									}
								}
							}
						}
						activity.inpatientIncomeView.setData(activity.inpatientIncomeList);
					}
				}
			}

			// This request is sent whenever the code is 0, even if no group matched, so the chain
			// always moves on.
			Map<String, Object> requestParams = new HashMap<String, Object>();
			requestParams.put("dateTime", activity.selectedDate);
			HdmApi.fetchDepartmentSeries(requestParams, activity.departmentSeriesCallback);
		} else {
			if (!activity.isFinishing()) {
				if (activity.progressDialog.isShowing()) {
					activity.progressDialog.cancel();
				}
			}
			activity.showToast("数据加载失败");
		}
	}

	@Override
	public void failure(RetrofitError error) {
		if (!activity.isFinishing()) {
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.cancel();
			}
		}
		activity.showToast("数据加载失败");

	}

	@Override
	public void success(Object ob, Response response) {
		handleDepartmentIncome((ApiResponse) ob, response);
	}

}
