/*
 * Shows surgery counts for one ward and date, with outpatient and hospitalized totals and a chart
 * comparing this year with last year. onCreate inflates the layout, reads the saved date and chart
 * style from UserPrefs, and ends in loadWardSelection. That method picks a ward from
 * IndexActivity.departmentList and calls requestSurgeryData. requestSurgeryData resets the shown
 * counts and sends the date, item code and ward code through HdmApi to surgeryCallback.
 * drawComparisonChart renders the label and value lists held in the package-private fields, and
 * the callbacks and listeners are all constructed with this activity.
 */
package com.drarodor.hdm.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarodor.hdm.R;
import com.drarodor.hdm.common.DateUtils;
import com.drarodor.hdm.common.UserPrefs;
import com.drarodor.hdm.activity.api.HdmApi;
import com.drarodor.hdm.activity.chart.ChartType;
import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.ChartData;
import com.drarodor.hdm.activity.model.DepartmentItem;
import com.drarodor.hdm.view.BaseBarChart;
import com.drarodor.hdm.view.BaseLineChart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;

public class SurgeryInformationActivity extends BaseActivity implements View.OnClickListener {
	ProgressDialog loadingDialog = null;
	String selectedDate;
	int selectedYear;
	int selectedMonth;
	int selectedDay;
	List<DepartmentItem> departments = new ArrayList<DepartmentItem>();
	List<String> dateLabels;
	List<String> currentYearValues;
	List<String> lastYearValues;
	int selectedWardIndex;
	int selectedDayTotal;
	List<String> outpatientCurrentYearValues;
	List<String> outpatientLastYearValues;
	TextView selectedWardName;
	ImageView selectedWardArrow;

	LinearLayout wardSelectLayout;
	private LinearLayout dateSelectLayout;
	TextView dateText;

	private String chartType;

	BaseLineChart lineChart;
	private BaseBarChart barChart;

	/**
	 * Protected so a subclass can supply another type; showLineChart and showBarChart both pass it
	 * to configure.
	 */
	protected ChartType getChartType() {
		return ChartType.chartSurgeryInformation;
	}

	private TextView itemNameView;
	TextView itemNumView;
	private TextView itemUnitView;

	private LinearLayout outpatientLayout;
	private LinearLayout hospitalizedLayout;
	/**
	 * 门诊手术台数
	 */
	TextView outpatientNumView;
	/**
	 * 住院手术台数
	 */
	TextView hospitalizedNumView;

	private Callback<ApiResponse<ChartData>> surgeryCallback = new SurgeryDataCallback(this);
	Callback<ApiResponse<ChartData>> summaryCallback = new SurgeryTrendCallback(this);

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

	private void initDateSelector() {
		// 日期界面初始化
		selectedDate = UserPrefs.getString("lastestSelectDate", "");
		// selectedDate needs at least eight characters: year in chars 0-3, month in 4-5 and day in
		// 6-7. With the empty default, substring throws. The month is kept zero-based because
		// DatePickerDialog expects that.
		selectedYear = Integer.parseInt(selectedDate.substring(0, 4));
		selectedMonth = Integer.parseInt(selectedDate.substring(4, 6)) - 1;
		selectedDay = Integer.parseInt(selectedDate.substring(6, 8));
		dateText = (TextView) findViewById(R.id.tv_select_date);
		dateSelectLayout = (LinearLayout) findViewById(R.id.ll_date_select);
		dateText.setText(DateUtils.toChineseDate(selectedDate));
		dateSelectLayout.setOnClickListener(this);
	}

	/**
	 * lastYearValues must hold at least one value, since max is seeded from its first element.
	 * Every string in both lists must parse as a float, or Float.valueOf throws
	 * NumberFormatException.
	 */
	final void drawComparisonChart() {
		float max = Float.valueOf(lastYearValues.get(0));
		ArrayList<String> xValues = new ArrayList<String>();
		for (int i = 0; i < dateLabels.size(); i++) {
			xValues.add(dateLabels.get(i));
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

		// Both data sets receive identical styling calls and differ only in label and color
		// resource: ago for last year, now for this year.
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

		// The bound is 20 percent above the largest value, rounded, with a floor of 6. A largest
		// value of 7 gives 8.4, rounded to 8, while 4 gives 4.8, rounded to 5 and then raised to
		// 6.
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

	/**
	 * Both show methods look up both views, so lineChart is assigned either way;
	 * requestSurgeryData calls lineChart.w() even when the bar chart is the one shown.
	 */
	private void showLineChart() {
		lineChart = (BaseLineChart) findViewById(R.id.view_line_chart);
		barChart = (BaseBarChart) findViewById(R.id.chart2);

		lineChart.configure(this.getChartType());
		lineChart.setVisibility(View.VISIBLE);
		barChart.setVisibility(View.GONE);
	}

	private void showBarChart() {
		lineChart = (BaseLineChart) findViewById(R.id.view_line_chart);
		barChart = (BaseBarChart) findViewById(R.id.chart2);

		barChart.configure(this.getChartType());
		lineChart.setVisibility(View.GONE);
		barChart.setVisibility(View.VISIBLE);
	}

	private String getItemName() {
		return "手术信息";
	}

	/**
	 * 加载科室下拉信息
	 */
	private void loadWardSelection() {
		// The list is replaced, not cleared, and stays empty when the index screen supplied no
		// wards.
		departments = new ArrayList<DepartmentItem>();

		// 科室树
		if (IndexActivity.departmentList == null || IndexActivity.departmentList.size() <= 0) {
			showToast("当前用户没有数据");
			return;
		} else {
			departments.addAll(IndexActivity.departmentList);
		}

		// 从上个界面获取科室信息
		if (departments != null && departments.size() > 0) {
			// Without a saved code, or with one that no ward matches, the first ward is selected.
			// The loop has no break, so if several wards share the code the last one wins.
			selectedWardIndex = 0;

			String code = UserPrefs.getString("allWardSelect", "");
			if (code != null && !code.equals("")) {

				for (int i = 0; i < departments.size(); i++) {
					DepartmentItem item = departments.get(i);
					if (item.childDepartCode.equals(code)) {
						selectedWardIndex = i;
					}
				}
			}

			selectedWardName.setTextColor(getResources().getColor(R.color.gray_tv_primary));
			selectedWardName.setText(departments.get(selectedWardIndex).childDepartName);
			wardSelectLayout.setOnClickListener(new WardSelectClickListener(this));
			requestSurgeryData();
			loadingDialog = ProgressDialog.show(this, getString(R.string.app_name), "正在加载数据,请稍候！");
		} else {
			showToast("当前用户没有数据");
			return;
		}

	}

	/**
	 * 获取手术信息数据
	 * 
	 */
	final void requestSurgeryData() {
		// The item count and both surgery totals are reset to zero before each request, so figures
		// from the previous ward or date are cleared while new data loads.
		lineChart.w();
		outpatientNumView.setText("0台");
		hospitalizedNumView.setText("0台");
		itemNumView.setText("0");

		HashMap<String, Object> map = new HashMap<String, Object>();
		// The request asks for the day after selectedDate, as produced by DateUtils.nextDay; item
		// code "10" is fixed for this screen.
		map.put("dateTime", DateUtils.nextDay(selectedDate));
		map.put("itemCode", "10");
		map.put("childDepartCode", departments.get(selectedWardIndex).childDepartCode);
		HdmApi.fetchChartData(map, surgeryCallback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 with RESULT_OK is acted on. The returned "getlastestSelectDate"
		// extra replaces the date label, and the data is requested again behind a loading dialog;
		// data must be non-null in that case.
		switch (requestCode) {
		case 0:
			switch (resultCode) {
			case RESULT_OK:
				Bundle b = data.getExtras();
				dateText.setText(b.getString("getlastestSelectDate"));
				loadingDialog = ProgressDialog.show(this, getString(R.string.app_name), "正在加载数据,请稍候！");
				requestSurgeryData();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击日期
		case R.id.ll_date_select:
			// The picker opens on the stored year, zero-based month and day, and
			// SurgeryDateSetListener2 receives the chosen date.
			DatePickerDialog dialog = new DatePickerDialog(this, new SurgeryDateSetListener2(this),
					selectedYear, selectedMonth, selectedDay);
			dialog.show();
			break;
		// The two total panels open their own detail screens; the ward selector has a separate
		// listener and is not routed here.
		case R.id.ll_outpatient_surgery:
			startActivity(new Intent(this, OutpatientSurgeryActivity.class));
			break;
		case R.id.ll_hospitalized_surgery:
			startActivity(new Intent(this, HospitalizedSurgeryActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_surgical_information);

		// 标题栏
		initActionBar();

		// 科室选择
		initWardSelector();

		// 初始化日期界面
		initDateSelector();

		// Any saved style other than "line", compared ignoring case and including the empty
		// default, shows the bar chart.
		chartType = UserPrefs.getString("charttype", "");
		if (chartType.equalsIgnoreCase("line")) {
			showLineChart();
		} else {
			showBarChart();
		}

		itemNameView = (TextView) findViewById(R.id.tv_item_name);
		itemNameView.setText(getItemName());
		itemNumView = (TextView) findViewById(R.id.tv_item_num);

		itemUnitView = (TextView) findViewById(R.id.tv_item_unit);
		itemUnitView.setText("台次");

		outpatientLayout = (LinearLayout) findViewById(R.id.ll_outpatient_surgery);
		hospitalizedLayout = (LinearLayout) findViewById(R.id.ll_hospitalized_surgery);
		outpatientNumView = (TextView) findViewById(R.id.tv_outpatient_surgery_num);
		hospitalizedNumView = (TextView) findViewById(R.id.tv_hospitalized_surgery_num);

		outpatientLayout.setOnClickListener(this);
		hospitalizedLayout.setOnClickListener(this);

		// Runs last because it fills selectedWardName and calls requestSurgeryData, which need the
		// views and date set up above.
		loadWardSelection();
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
		super.onDestroy();
	}

}
