/*
 * Shows a ward's inpatient count as a line chart of this year against last year, with in-hospital
 * and out-of-hospital counts as text. Startup follows the same steps as the bed occupancy screen:
 * views are bound and the yyyyMMdd date is read from preferences. loadWards then picks a ward,
 * offering only departments whose ichooseItem is "1" or "2", and calls requestData. requestData
 * clears the display and fetches item code "5" for the day after the selected date. updateChart
 * turns xLabels, currentYearValues and lastYearValues into two series, and all three lists must be
 * filled before it runs.
 */
package com.drarodor.hdm.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.a.b.l;
import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.api.HdmApi;
import com.drarodor.hdm.activity.chart.ChartType;
import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.ChartData;
import com.drarodor.hdm.activity.model.ChartSeries;
import com.drarodor.hdm.activity.model.DepartmentItem;
import com.drarodor.hdm.common.DateUtils;
import com.drarodor.hdm.common.UserPrefs;
import com.drarodor.hdm.view.BaseLineChart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;

/**
 * 住院人数
 */
public class HospitalizedNumberActivity extends BaseActivity {

    TextView selectedNameText;
    ImageView selectedArrow;
    LinearLayout selectedLayout;
    TextView selectDateText;
    private LinearLayout dateSelectLayout;
    TextView inHospitalText;
    TextView outHospitalText;

    TextView itemNumText;
    BaseLineChart lineChart;

    ProgressDialog loadingDialog = null;

    List<DepartmentItem> wardList = new ArrayList<>();
    /**
     * Index into the filtered wardList, not into IndexActivity.departmentList.
     */
    int selectedWardIndex;

    List<String> xLabels;
    List<String> currentYearValues;
    List<String> lastYearValues;

    String selectedDate;
    /**
     * Parsed by fixed positions from selectedDate, with the month made zero-based.
     */
    int selectedYear, selectedMonth, selectedDay;

    private void initTitleBar(){
        setActionBarTitle(getTitleText());
        backButton = (ImageView)findViewById(R.id.imageViewBack);
        showViews(backButton);
    }

    private void initSelectorViews(){
        selectedLayout = (LinearLayout)findViewById(R.id.ll_selected);
        selectedNameText = (TextView)findViewById(R.id.tv_selected_name);
        selectedArrow = (ImageView)findViewById(R.id.iv_selected_arrow);
    }

    private void initChartViews(){
        itemNumText = (TextView)findViewById(R.id.tv_item_num);

        lineChart = (BaseLineChart)findViewById(R.id.view_line_chart);

        lineChart.configure(getChartType());
        lineChart.setVisibility(View.VISIBLE);
    }

    private void initDateViews(){
        // The saved value must start with eight digits in yyyyMMdd order, or substring or parseInt
        // throws.
        selectedDate = UserPrefs.getString("lastestSelectDate", "");
        selectedYear = Integer.parseInt(selectedDate.substring(0, 4));
        selectedMonth = Integer.parseInt(selectedDate.substring(4, 6))-1;
        selectedDay = Integer.parseInt(selectedDate.substring(6, 8));

        selectDateText = (TextView)findViewById(R.id.tv_select_date);
        dateSelectLayout = (LinearLayout)findViewById(R.id.ll_date_select);
        selectDateText.setText(DateUtils.toChineseDate(selectedDate));
        dateSelectLayout.setOnClickListener(new HospitalizedDatePickClickListener(this));
    }

    /**
     * Both value lists must be non-null here, and lastYearValues must have at least one element
     * because the maximum is seeded from its first value; each value is parsed with Float.valueOf
     * and plotted at its list index.
     */
    final void updateChart() {

        // 折线图要显示的X轴刻度上的文字
        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < xLabels.size(); i++) {
            xVals.add(xLabels.get(i));
        }

        // 折线图要显示的数据
        ArrayList<com.a.a.a.b.n> dataSets = new ArrayList<>();
        // Seeded from the first last-year value; the floor of 6 applied below still holds whatever
        // the data is.
        float maxVal = Float.valueOf(lastYearValues.get(0));

        // 去年的数据实体
        ArrayList<l> lastIndexData = new ArrayList<>();
        for (int i = 0; i < lastYearValues.size(); i++) {
            float value = Float.valueOf(lastYearValues.get(i));
            if(value > maxVal)  maxVal = value;

            lastIndexData.add(new l(value, i));
        }
        com.a.a.a.b.n lastYearLineDataSet = new com.a.a.a.b.n(lastIndexData, "去年");
        lastYearLineDataSet.c(getResources().getColor(R.color.ago));
        lastYearLineDataSet.f(getResources().getColor(R.color.ago));
        lastYearLineDataSet.b(1.0f);
        lastYearLineDataSet.a(2f);
        lastYearLineDataSet.h(65);
        lastYearLineDataSet.g(getResources().getColor(R.color.ago));

        // 今年的数据实体
        ArrayList<l> entries = new ArrayList<>();
        for (int i = 0; i < currentYearValues.size(); i++) {
            float value = Float.valueOf(currentYearValues.get(i));
            if(value > maxVal)  maxVal = value;

            entries.add(new l(value, i));
        }
        com.a.a.a.b.n currentYearLineDataSet = new com.a.a.a.b.n(entries, "今年");
        currentYearLineDataSet.c(getResources().getColor(R.color.now));
        currentYearLineDataSet.f(getResources().getColor(R.color.now));
        currentYearLineDataSet.b(1.0f);
        currentYearLineDataSet.a(2f);
        currentYearLineDataSet.h(65);
        currentYearLineDataSet.g(getResources().getColor(R.color.now));

        // Example: a highest value of 40 becomes 48, while a highest value of 4 becomes 4.8,
        // rounds to 5 and is then raised to 6.
        maxVal *= 1.2f;

        int maxY = Math.round(maxVal);
        if(maxY < 6) {
            maxY = 6;
        }
        lineChart.a(0.0f, maxY, true);

        // Last year is added first so that it lines up with colors[0], the last-year colour set
        // just below.
        dataSets.add(lastYearLineDataSet);
        dataSets.add(currentYearLineDataSet);
        com.a.a.a.b.m lineData = new com.a.a.a.b.m(xVals, dataSets);
        int[] colors = new int[2];
        colors[0] = getResources().getColor(R.color.ago);
        colors[1] = getResources().getColor(R.color.now);
        lineChart.setCustomValueColor(colors);
        lineChart.setData(lineData);
        lineChart.configureAxes();
        lineChart.invalidate();

    }

    private String getTitleText(){
        return "住院人数";
    }

    private void loadWards(){
        // A fresh list on each call, filled only with departments that pass the filter, so the
        // shared list is left unchanged.
        wardList = new ArrayList<>();
        // If there are no departments, or none passes the filter, only a toast follows: no ward is
        // chosen and no listener, request or dialog is set up.
        if(IndexActivity.departmentList == null || IndexActivity.departmentList.size() <= 0){
            //当前用户没有数据
            showToast("当前用户没有数据");
        }else{
            for (DepartmentItem item : IndexActivity.departmentList) {
                // The saved ward code is looked up only among these filtered wards, so a saved
                // ward outside the filter falls back to index 0.
                if (item.ichooseItem.equals("1") || item.ichooseItem.equals("2")) {
                    wardList.add(item);
                }
            }
            String ward = UserPrefs.getString("hospitalizedWardSelect", "");
            if(wardList == null || wardList.size() <= 0){
                //当前用户没有数据
                showToast("当前用户没有数据");
            }else{
                assert ward != null;
                selectedWardIndex = 0;
                // The last match wins because the loop does not break; an empty or unmatched saved
                // code keeps index 0.
                if(!ward.equals("")){
                    for(int i=0; i<wardList.size(); i++){
                        if(wardList.get(i).childDepartCode.equals(ward)){
                            selectedWardIndex = i;
                        }
                    }
                }

                selectedNameText.setTextColor(getResources().getColor(R.color.gray_tv_primary));
                selectedNameText.setText(wardList.get(selectedWardIndex).childDepartName);
                selectedLayout.setOnClickListener(new HospitalizedWardClickListener(this));
                requestData();
                loadingDialog = ProgressDialog.show(this, getString(R.string.app_name), "正在加载数据,请稍候！");
            }
        }
    }

    final void requestData(){
        // Clears the chart and resets the total and both counts to zero placeholders, so old
        // figures are not shown while the new fetch is pending.
        lineChart.w();
        itemNumText.setText("0");
        inHospitalText.setText("0人");
        outHospitalText.setText("0人");
        HashMap<String,Object> params = new HashMap<>();
        // Sends the day after the stored date; selectedDate does not change after initDateViews.
        params.put("dateTime", DateUtils.nextDay(selectedDate));
        params.put("itemCode", getItemCode());
        params.put("childDepartCode", wardList.get(selectedWardIndex).childDepartCode);
        HdmApi.fetchChartData(params, dataCallback);
    }

    protected ChartType getChartType(){
        return ChartType.chartHospitalizedNumber;
    }

    /**
     * Together with getChartType, this decides the chart configuration and the requested series;
     * both are protected and can be overridden.
     */
    protected String getItemCode(){
        return "5";
    }

    private Callback<ApiResponse<ChartData>> dataCallback = new HospitalizedChartCallback(this);
    Callback<ApiResponse<ChartSeries>> hospitalizedCallback = new HospitalizedStatCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitalized_number);

        initTitleBar();
        initSelectorViews();
        initDateViews();
        initChartViews();
        // Both counts must be found before loadWards, because its requestData call writes to them.
        inHospitalText = (TextView)findViewById(R.id.tv_be_in_hospital_num);
        outHospitalText = (TextView)findViewById(R.id.tv_out_of_hospital_num);

        loadWards();
    }

}
