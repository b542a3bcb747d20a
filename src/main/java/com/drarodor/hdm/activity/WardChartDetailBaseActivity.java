/*
 * Shows one ward's chart and a detail list for a single item, chosen by the runtime class:
 * HospitalizedSurgeryActivity or MedicarePatientsActivity. The get methods map that class name to
 * a chart type, item code, title and unit, which drive the icon lookup, the ward filter and the
 * adapter unit. onCreate builds the views in order and ends in loadWards, which picks the ward and
 * calls requestDetails. requestDetails resets the count and list and sends the date, item code and
 * ward code through HdmApi to detailCallback. drawComparisonChart plots the two yearly series held
 * in the list fields.
 */
package com.drarodor.hdm.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drarodor.hdm.DrawableIds;
import com.drarodor.hdm.R;
import com.drarodor.hdm.adapter.DetailAdapter;
import com.drarodor.hdm.common.DateUtils;
import com.drarodor.hdm.common.UserPrefs;
import com.drarodor.hdm.activity.api.HdmApi;
import com.drarodor.hdm.activity.chart.ChartType;
import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.ChartData;
import com.drarodor.hdm.activity.model.DepartmentItem;
import com.drarodor.hdm.activity.model.DepartmentSeries;
import com.drarodor.hdm.activity.model.NameCount;
import com.drarodor.hdm.activity.model.SurgeryGroupList;
import com.drarodor.hdm.view.BaseLineChart;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;

/**
 * 科室图表详情，带明细列表。如住院手术，医保患者。
 * 
 */
public class WardChartDetailBaseActivity extends BaseActivity {
	ProgressDialog loadingDialog = null;
	String selectedDate;
	int selectedYear;
	int selectedMonth;
	int selectedDay;
	List<DepartmentItem> departments = new ArrayList<DepartmentItem>();
	List<String> xLabels;
	List<String> currentYearValues;
	List<String> lastYearValues;
	int selectedWardIndex;
	ScrollView scrollView;

	TextView selectedWardName;
	ImageView selectedWardArrow;

	LinearLayout wardSelectLayout;
	private LinearLayout dateSelectLayout;
	TextView dateText;

	BaseLineChart lineChart;

	private TextView itemNameView;
	TextView itemNumView;
	private TextView itemUnitView;
	private ImageView itemIconView;

	ListView detailListView;
	DetailAdapter adapter;
	List<NameCount> detailItems = new ArrayList<NameCount>();

	// 多个界面会用到，根据class不同而不同
	protected ChartType getChartType() {
		// Class names are compared exactly, so a subclass with any other fully qualified name gets
		// chartNothing.
		String className = getClass().getName();
		return className.equals("com.drarodor.hdm.activity.HospitalizedSurgeryActivity") ? ChartType.chartHospitalizedSurgery
				: (className.equals("com.drarodor.hdm.activity.MedicarePatientsActivity")) ? ChartType.chartMedicarePatients : ChartType.chartNothing;
	}

	protected String getItemCode() {
		// Uses the same mapping as getChartType: "11" for hospitalized surgery, "7" for medicare
		// patients, "0" otherwise. requestDetails and the icon lookup both depend on it.
		String className = getClass().getName();
		return className.equals("com.drarodor.hdm.activity.HospitalizedSurgeryActivity") ? "11" : (className.equals("com.drarodor.hdm.activity.MedicarePatientsActivity")) ? "7" : "0";
	}
	
	private Callback<ApiResponse<ChartData>> detailCallback = new ChartDataCallback(this);

	Callback<ApiResponse<DepartmentSeries>> insuranceCallback = new InsuranceCallback2(this);

	Callback<ApiResponse<SurgeryGroupList>> surgeryGroupsCallback = new OperationCallback(this);

	private void initActionBar() {
		setActionBarTitle(getItemName());
		backButton = (ImageView) findViewById(R.id.imageViewBack);
		showViews(backButton);
	}

	private void initWardSelector() {
		wardSelectLayout = (LinearLayout) findViewById(R.id.ll_selected);
		selectedWardName = (TextView) findViewById(R.id.tv_selected_name);
		selectedWardArrow = (ImageView) findViewById(R.id.iv_selected_arrow);
	}

	private void initItemViews() {
		itemNameView = (TextView) findViewById(R.id.tv_item_name);
		itemNameView.setText(getItemName());

		itemNumView = (TextView) findViewById(R.id.tv_item_num);

		itemUnitView = (TextView) findViewById(R.id.tv_item_unit);
		itemUnitView.setText(getItemUnit());

		// 设置图标
		itemIconView = (ImageView) findViewById(R.id.iv_item_img);
		try {
			// The icon comes from a static field named "infor_" plus the item code, for example
			// infor_11 for hospitalized surgery, read with a null target. If no such field exists,
			// the exception is printed and the icon stays as the layout has it.
			Field field = DrawableIds.class.getDeclaredField("infor_" + getItemCode());
			int id = field.getInt(null);
			itemIconView.setImageDrawable(getResources().getDrawable(id));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The chart is found and configured here, before loadWards runs, because requestDetails
		// calls lineChart.w().
		lineChart = (BaseLineChart) findViewById(R.id.view_line_chart);
		lineChart.configure(this.getChartType());
		lineChart.setVisibility(View.VISIBLE);
	}

	private void initDateSelector() {
		// 日期界面初始化
		selectedDate = UserPrefs.getString("lastestSelectDate", "");
		// The saved date is parsed as eight characters: year, month, day. The month becomes
		// zero-based for DatePickerDialog, and an empty saved date makes substring throw.
		selectedYear = Integer.parseInt(selectedDate.substring(0, 4));
		selectedMonth = Integer.parseInt(selectedDate.substring(4, 6)) - 1;
		selectedDay = Integer.parseInt(selectedDate.substring(6, 8));
		dateText = (TextView) findViewById(R.id.tv_select_date);
		dateSelectLayout = (LinearLayout) findViewById(R.id.ll_date_select);
		dateText.setText(DateUtils.toChineseDate(selectedDate));
		dateSelectLayout.setOnClickListener(new DatePickerClickListener(this));
	}

	private void initDetailList() {
		detailListView = (ListView) findViewById(R.id.lv_detail);
	}

	final void drawComparisonChart() {
		// max starts at the first last-year value, so lastYearValues must not be empty; it then
		// rises to the largest value in either list.
		float max = Float.valueOf(lastYearValues.get(0));
		ArrayList<String> xValues = new ArrayList<String>();
		// There must be as many x-axis labels as the series have points.
		for (int i = 0; i < xLabels.size(); i++) {
			xValues.add(xLabels.get(i));
		}

		ArrayList<com.a.a.a.b.l> lastYearEntries = new ArrayList<com.a.a.a.b.l>();
		for (int i = 0; i < lastYearValues.size(); i++) {
			float value = Float.valueOf(lastYearValues.get(i));
			if (value > max) {
				max = value;
			}
			lastYearEntries.add(new com.a.a.a.b.l(value, i));
		}
		ArrayList<com.a.a.a.b.l> currentYearEntries = new ArrayList<com.a.a.a.b.l>();
		for (int i = 0; i < currentYearValues.size(); i++) {
			float value = Float.valueOf(currentYearValues.get(i));
			if (value > max) {
				max = value;
			}
			currentYearEntries.add(new com.a.a.a.b.l(value, i));
		}

		// Both data sets get identical styling calls and differ only in label and color resource:
		// ago for last year, now for this year.
		com.a.a.a.b.n lastYearDataSet = new com.a.a.a.b.n(lastYearEntries, "去年");
		lastYearDataSet.c(getResources().getColor(R.color.ago));
		lastYearDataSet.f(getResources().getColor(R.color.ago));
		lastYearDataSet.b(1f);
		lastYearDataSet.a(2f);
		lastYearDataSet.h(65);
		lastYearDataSet.g(getResources().getColor(R.color.ago));

		com.a.a.a.b.n currentYearDataSet = new com.a.a.a.b.n(currentYearEntries, "今年");
		currentYearDataSet.c(getResources().getColor(R.color.now));
		currentYearDataSet.f(getResources().getColor(R.color.now));
		currentYearDataSet.b(1f);
		currentYearDataSet.a(2f);
		currentYearDataSet.h(65);
		currentYearDataSet.g(getResources().getColor(R.color.now));

		// For example, a largest value of 13 gives 15.6, rounded to 16. Any result below 6 is
		// raised to 6, so the bound is never under 6.
		max = Math.round(max * 1.2f);

		if (max < 6) {
			max = 6;
		}
		lineChart.a(0, max, true);

		ArrayList<com.a.a.a.b.n> dataSets = new ArrayList<com.a.a.a.b.n>();
		dataSets.add(lastYearDataSet);
		dataSets.add(currentYearDataSet);

		com.a.a.a.b.m data = new com.a.a.a.b.m(xValues, dataSets);

		// The colors follow the order of dataSets: last year first, then this year.
		int[] valueColors = { getResources().getColor(R.color.ago), getResources().getColor(R.color.now) };
		lineChart.setCustomValueColor(valueColors);
		lineChart.setData(data);
		lineChart.H();
		lineChart.invalidate();
	}

	final String getItemName() {
		String className = getClass().getName();
		// The returned title also selects the ward filter in loadWards, so it must stay in step
		// with the class names tested here.
		if (className.equals("com.drarodor.hdm.activity.HospitalizedSurgeryActivity")) {
			return "住院手术";
		} else if (className.equals("com.drarodor.hdm.activity.MedicarePatientsActivity")) {
			return "医保患者";

		}
		return "";
	}

	private String getItemUnit() {
		String className = getClass().getName();
		if (className.equals("com.drarodor.hdm.activity.HospitalizedSurgeryActivity")) {
			return "台次";
		} else if (className.equals("com.drarodor.hdm.activity.MedicarePatientsActivity")) {
			return "人";

		}
		return "";
	}

	/**
	 * 加载科室下拉信息
	 */
	private void loadWards() {
		// A fresh list is built on each call. If the index screen supplied no wards, a toast is
		// shown and nothing is requested.
		departments = new ArrayList<DepartmentItem>();
		// 科室树
		String code;
		if (IndexActivity.departmentList == null || IndexActivity.departmentList.size() <= 0) {
			showToast("当前用户没有数据");
			return;
		} else {
			// For 住院手术, only wards whose ichooseItem is "1" or "2" are listed, and the saved selection
			// is read from "hospitalizedWardSelect", the key its ward popup saves.
			if (this.getItemName().equals("住院手术")) {
				for (DepartmentItem department : IndexActivity.departmentList) {
					if (department.ichooseItem.equals("1") || department.ichooseItem.equals("2")) {
						departments.add(department);
					}
				}

				code = UserPrefs.getString("hospitalizedWardSelect", "");
			} else {
				departments.addAll(IndexActivity.departmentList);

				code = UserPrefs.getString("allWardSelect", "");
			}
		}

		// 从上个界面获取科室信息
		if (departments != null && departments.size() > 0) {
			// When the filter leaves no ward, this whole block is skipped, with no request, dialog
			// or toast. Otherwise the first ward is the default, and the last ward whose code
			// equals the saved one wins.
			selectedWardIndex = 0;

			assert code != null;
			if (!code.equals("")) {

				for (int i = 0; i < departments.size(); i++) {
					DepartmentItem item = departments.get(i);
					if (item.childDepartCode.equals(code)) {
						selectedWardIndex = i;
					}
				}
			}

			selectedWardName.setTextColor(getResources().getColor(R.color.gray_tv_primary));
			selectedWardName.setText(departments.get(selectedWardIndex).childDepartName);
			wardSelectLayout.setOnClickListener(new WardPopupClickListener(this));
			requestDetails();
			loadingDialog = ProgressDialog.show(this, getString(R.string.app_name), "正在加载数据,请稍候！");
		}

	}

	/**
	 * 获取详细信息
	 * 
	 */
	final void requestDetails() {
		lineChart.w();
		itemNumView.setText("0");
		// Codes 7 and 11 get a new empty list and adapter on each request, so rows from the
		// previous ward or date vanish at once; only the unit passed differs ("人" or "台"). Any
		// other code keeps the current adapter, which is none on the first request.
		if (getItemCode().equals("7")) {
			detailItems = new ArrayList<NameCount>();
			adapter = new DetailAdapter(WardChartDetailBaseActivity.this, detailItems, "人");
			detailListView.setAdapter(adapter);
		} else if (getItemCode().equals("11")) {
			detailItems = new ArrayList<NameCount>();
			adapter = new DetailAdapter(WardChartDetailBaseActivity.this, detailItems, "台");
			detailListView.setAdapter(adapter);
		}
 
		HashMap<String, Object> map = new HashMap<String, Object>();
		// As on the surgery screen, the request date is the day after selectedDate, produced by
		// DateUtils.nextDay.
		map.put("dateTime", DateUtils.nextDay(selectedDate));
		map.put("itemCode", getItemCode());
		map.put("childDepartCode", departments.get(selectedWardIndex).childDepartCode);
		HdmApi.fetchChartData(map, detailCallback);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ward_chart_detail_base);
		// 标题栏
		initActionBar();

		// 科室选择
		initWardSelector();

		// 初始化日期界面
		initDateSelector();

		// initItemViews and initDetailList must run before loadWards, since requestDetails needs
		// lineChart and the ListView that the adapter is set on.
		initItemViews();

		// 列表
		initDetailList();

		loadWards();
	}

	@Override
	protected void onDestroy() {
		// Cancels a dialog that is still showing so it does not leak its window.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
		super.onDestroy();
	}

}
