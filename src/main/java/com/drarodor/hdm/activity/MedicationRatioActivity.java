/*
 * Shows two line charts, each comparing this year's values with last year's, for one department's
 * inpatient or outpatient figures (chartType 1 or 2). onCreate binds the department selector,
 * parses the saved date and configures the top and bottom BaseLineChart views. It then checks the
 * first radio button after registering MedicationRatioCheckListener. loadDepartments filters
 * IndexActivity.departmentList for the current chartType, picks the saved department and calls
 * loadRatio, which clears both charts and requests data through MedicationRatioCallback. The chart
 * field is a cursor moved between the top and bottom charts, and drawChart draws into whichever
 * one it points at.
 */
package com.drarodor.hdm.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.api.HdmApi;
import com.drarodor.hdm.activity.chart.ChartType;
import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.ChartData;
import com.drarodor.hdm.activity.model.DepartmentItem;
import com.drarodor.hdm.common.DateUtils;
import com.drarodor.hdm.common.UserPrefs;
import com.drarodor.hdm.view.BaseLineChart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;

/**
 * 实现简单的 上下折线图
 * 包含折线图封装
 */
public class MedicationRatioActivity extends BaseActivity {

    LinearLayout selectedLayout;
    private LinearLayout dateLayout;
    TextView selectedNameText, dateText;
    ImageView arrowImage;
    /**
     * Refers to either the top or the bottom chart at a time; drawChart and loadRatio act on
     * whichever chart it currently holds.
     */
    BaseLineChart chart;
    TextView topSubNumText, bottomSubNumText;
    RadioGroup typeGroup;

    /**
     * Position in departments of the chosen department; loadDepartments sets it from the saved
     * ward code.
     */
    int selectedIndex;
    int year, month, day;
    String selectedDate;
    ProgressDialog progressDialog = null;

    List<DepartmentItem> departments = new ArrayList<DepartmentItem>();
    /**
     * True while chart refers to the top chart; loadRatio sets it false while chart points at the
     * bottom chart and true again once chart moves back.
     */
    Boolean topChartLoading = true;
    int chartType = 1; // 1 住院  2 门诊
    Callback<ApiResponse<ChartData>> dataCallback = new MedicationRatioCallback(this);


    /**
     * X positions are list indexes. maxValue is seeded from lastYearValues.get(0), so an empty
     * list throws.
     */
    void drawChart(List<String> dateList, List<String> currentYearValues, List<String> lastYearValues) {

        String[] legend = {"去年", "今年"};
        float maxValue = Float.valueOf(lastYearValues.get(0));

        ArrayList<String> xVals = new ArrayList<String>();
        // Labels are copied in order, so label i lines up with the value at index i in both
        // series.
        for (int i = 0; i < dateList.size(); i++) xVals.add(dateList.get(i));

        // 编辑折线点 去年
        ArrayList<com.a.a.a.b.l> yVals1 = new ArrayList<com.a.a.a.b.l>();
        for (int i = 0; i < lastYearValues.size(); i++) {
            // Float.valueOf throws NumberFormatException for a non-numeric string, so every value
            // in both lists must parse as a number.
            float currVal = Float.valueOf(lastYearValues.get(i));
            if (currVal > maxValue) maxValue = currVal;
            yVals1.add(new com.a.a.a.b.l(currVal, i));
        }
        // 编辑今年
        ArrayList<com.a.a.a.b.l> yVals2 = new ArrayList<com.a.a.a.b.l>();
        for (int i = 0; i < currentYearValues.size(); i++) {
            float currVal = Float.valueOf(currentYearValues.get(i));
            if (currVal > maxValue) maxValue = currVal;
            yVals2.add(new com.a.a.a.b.l(currVal, i));
        }

        // Both data sets receive the same calls with the same arguments, apart from the colour
        // resource and legend label: R.color.ago for last year and R.color.now for this year.
        com.a.a.a.b.n lineDataSet1 = new com.a.a.a.b.n(yVals1, legend[0]);
        lineDataSet1.c(getResources().getColor(R.color.ago));
        lineDataSet1.f(getResources().getColor(R.color.ago));
        lineDataSet1.b(1f);
        lineDataSet1.a(2f);
        lineDataSet1.h(65);
        lineDataSet1.g(getResources().getColor(R.color.ago));

        com.a.a.a.b.n lineDataSet2 = new com.a.a.a.b.n(yVals2, legend[1]);
        lineDataSet2.c(getResources().getColor(R.color.now));
        lineDataSet2.f(getResources().getColor(R.color.now));
        lineDataSet2.b(1f);
        lineDataSet2.a(2f);
        lineDataSet2.h(65);
        lineDataSet2.g(getResources().getColor(R.color.now));

        // Takes 1.2 times the largest value of both series, rounded, with a floor of 6: a largest
        // value of 12.4 gives 14.88 and then 15, while 3 gives 4 and is raised to 6.
        int maxYValue = Math.round(maxValue * 1.2f); //设置纵坐标最大值
        if (maxYValue < 6) maxYValue = 6;

        chart.a(0f, maxYValue, true);

        // Last year is added first, so the data set order matches both the legend array and the
        // colorValue array passed to setCustomValueColor.
        ArrayList<com.a.a.a.b.n> dataSets = new ArrayList<com.a.a.a.b.n>();
        dataSets.add(lineDataSet1); // add the datasets
        dataSets.add(lineDataSet2);

        // create a data object with the datasets
        com.a.a.a.b.m data = new com.a.a.a.b.m(xVals, dataSets);


        int[] colorValue = {getResources().getColor(R.color.ago), getResources().getColor(R.color.now)};
        chart.setCustomValueColor(colorValue);

        // set data
        chart.setData(data);

        // do not forget to refresh the chart
        chart.configureAxes();
        chart.invalidate();

    }

    private void bindViews() {
        selectedLayout = (LinearLayout) findViewById(R.id.ll_selected);
        selectedNameText = (TextView) findViewById(R.id.tv_selected_name);
        arrowImage = (ImageView) findViewById(R.id.iv_selected_arrow);
    }

    /**
     * Both charts are configured with chartType() as it stands here, where chartType is still its
     * initial 1. chart is left on the top chart with topChartLoading true, which is the state
     * loadRatio starts from.
     */
    private void bindChartViews() {
        topSubNumText = (TextView) findViewById(R.id.tv_chart_top_sub_num);
        chart = (BaseLineChart) findViewById(R.id.view_line_chart_top);
        chart.configure(chartType());
        chart.setVisibility(View.VISIBLE);

        bottomSubNumText = (TextView) findViewById(R.id.tv_chart_bottom_sub_num);
        chart = (BaseLineChart) findViewById(R.id.view_line_chart_bottom);
        chart.configure(chartType());
        chart.setVisibility(View.VISIBLE);

        chart = (BaseLineChart) findViewById(R.id.view_line_chart_top);
        topChartLoading = true;
    }

    /**
     * Parses the saved yyyyMMdd date into year, zero-based month and day for the picker; an empty
     * or shorter stored value makes substring throw.
     */
    private void initDate() {
        selectedDate = UserPrefs.getString("lastestSelectDate", "");
        year = Integer.parseInt(selectedDate.substring(0, 4));
        month = Integer.parseInt(selectedDate.substring(4, 6)) - 1;
        day = Integer.parseInt(selectedDate.substring(6, 8));

        dateText = (TextView) findViewById(R.id.tv_select_date);
        dateLayout = (LinearLayout) findViewById(R.id.ll_date_select);

        dateText.setText(DateUtils.toChineseDate(selectedDate));
        dateLayout.setOnClickListener(new MedicationRatioDateClickListener(this));

    }
    /**
     * For chartType 2 it keeps ichooseItem "0" or "2" and reads outpatientWardSelect; for any
     * other type it keeps "1" or "2" and reads hospitalizedWardSelect. departments is replaced by
     * a new list rather than cleared.
     */
    final void loadDepartments() {
        departments = new ArrayList<DepartmentItem>();
        if (IndexActivity.departmentList != null && IndexActivity.departmentList.size() > 0) {
            String defaultValue;
            if (chartType == 2) {
                for (DepartmentItem dict : IndexActivity.departmentList) {
                    if (dict.ichooseItem.equals("0") || dict.ichooseItem.equals("2")) {
                        departments.add(dict);
                    }
                }

                defaultValue = UserPrefs.getString("outpatientWardSelect", "");
            } else {
                for (DepartmentItem dict : IndexActivity.departmentList) {
                    if (dict.ichooseItem.equals("1") || dict.ichooseItem.equals("2")) {
                        departments.add(dict);
                    }
                }

                defaultValue = UserPrefs.getString("hospitalizedWardSelect", "");
            }

            if (departments != null && departments.size() > 0) {
                assert defaultValue != null;
                selectedIndex = 0;
                if (!defaultValue.equals("")) {
                    // The loop does not stop at a match, so if two departments share the code the
                    // last one wins; no match or an empty saved code leaves index 0.
                    for (int i = 0; i < departments.size(); i++) {
                        if (departments.get(i).childDepartCode.equals(defaultValue)) {
                            selectedIndex = i;
                        }
                    }
                }
                selectedNameText.setTextColor(getResources().getColor(R.color.gray_tv_primary));
                selectedNameText.setText(departments.get(selectedIndex).childDepartName);
                selectedLayout.setOnClickListener(new MedicationRatioDepartClickListener(this));
                // The request is started before the progress dialog is shown.
                loadRatio();
                progressDialog = ProgressDialog.show(MedicationRatioActivity.this, getString(R.string.app_name), "正在加载数据,请稍候！");
            } else {
                // With no matching departments no request is sent, and both charts are reset with
                // zeroed sub-numbers.
                selectedNameText.setTextColor(getResources().getColor(R.color.gray_tv_default));
                selectedNameText.setText("XX科室");
                showToast("当前用户没有数据");
                resetCharts();
            }
        } else {
            selectedNameText.setTextColor(getResources().getColor(R.color.gray_tv_default));
            selectedNameText.setText("XX科室");
            showToast("当前用户没有数据");
            resetCharts();
        }
    }

    /**
     * Calls w on the top chart and then the bottom chart, zeroes both sub-number texts, and leaves
     * chart on the top chart.
     */
    private void resetCharts() {
        chart = (BaseLineChart) findViewById(R.id.view_line_chart_top);
        chart.w();
        topSubNumText.setText("0.00");
        chart = (BaseLineChart) findViewById(R.id.view_line_chart_bottom);
        chart.w();
        bottomSubNumText.setText("0.00");

        chart = (BaseLineChart) findViewById(R.id.view_line_chart_top);
    }


    /**
     * 加载 药占比率
     */
    final void loadRatio() {

        // Assumes chart already refers to the top chart, since this first w call is paired with
        // the top text reset; the bottom chart is handled next, and chart returns to the top
        // before the request.
        chart.w();
        topSubNumText.setText("0.00");
        chart = (BaseLineChart) findViewById(R.id.view_line_chart_bottom);
        topChartLoading = false;

        chart.w();
        bottomSubNumText.setText("0.00");
        chart = (BaseLineChart) findViewById(R.id.view_line_chart_top);
        topChartLoading = true;
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("dateTime", DateUtils.nextDay(selectedDate));
        paramMap.put("itemCode", itemCode());
        // selectedIndex must be valid for departments; loadDepartments calls this only when
        // departments is non-empty.
        paramMap.put("childDepartCode", departments.get(selectedIndex).childDepartCode);
        paramMap.put("departCodeFlag", "0");
        HdmApi.fetchChartData(paramMap, dataCallback);
    }

    /**
     * Any chartType other than 1 or 2 maps to ChartType.chartNothing here, and to "0" in itemCode
     * below.
     */
    protected ChartType chartType() {
        // 2 outpatient 1 inpatient
        return chartType == 2 ? ChartType.chartOutpatientProportion : chartType == 1 ? ChartType.chartHospitalizedProportion : ChartType.chartNothing;
    }

    /**
     * Sends "8" for chartType 2 and "9" for chartType 1.
     */
    protected String itemCode() {
        return chartType == 2 ? "8" : chartType == 1 ? "9" : "0";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication_ratio);

        bindViews();

        initDate();

        bindChartViews();

        // The listener is registered before the first button is checked, so that initial check
        // reaches MedicationRatioCheckListener; checking the button earlier would bypass it.
        typeGroup = (RadioGroup) findViewById(R.id.rg_type);
        typeGroup.setOnCheckedChangeListener(new MedicationRatioCheckListener(this));
        ((RadioButton) typeGroup.getChildAt(0)).setChecked(true);

    }

}
