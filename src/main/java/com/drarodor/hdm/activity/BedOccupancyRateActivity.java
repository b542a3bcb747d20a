/*
 * Shows a ward's bed occupancy rate as a line chart of this year against last year, with the rate
 * and two bed counts as text. onCreate binds the views, configures the chart and reads the saved
 * yyyyMMdd date. loadWards then picks a ward from IndexActivity.departmentList and calls
 * requestData. requestData clears the chart and the text, then sends the day after the selected
 * date, item code "6" and the ward code to HdmApi.fetchChartData. updateChart builds the series
 * from xLabels, currentYearValues and lastYearValues, which nothing here assigns, so they must be
 * filled before it is called.
 */
package com.drarodor.hdm.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.a.b.l;
import com.a.a.a.b.m;
import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.api.HdmApi;
import com.drarodor.hdm.activity.chart.ChartType;
import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.BedUsage;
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
 * 病床使用率
 */
public class BedOccupancyRateActivity extends BaseActivity {

    TextView selectedNameText;
    ImageView selectedArrow;
    LinearLayout selectedLayout;
    TextView selectDateText;
    private LinearLayout dateSelectLayout;
    TextView itemNumText;
    TextView bedUseText;
    TextView bedAllText;
    BaseLineChart lineChart;

    public ProgressDialog loadingDialog = null;
    List<DepartmentItem> wardList = new ArrayList<>();
    /**
     * Index into wardList of the ward whose code is sent with each request; it is 0 unless a saved
     * ward code matches a later entry.
     */
    int selectedWardIndex;

    List<String> xLabels;
    List<String> currentYearValues;
    List<String> lastYearValues;

    String selectedDate;
    /**
     * Parsed from selectedDate by fixed character positions; the month is stored zero-based, so
     * "03" at positions 4 to 6 gives 2.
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

    private void initDateViews(){
        // The saved value must start with eight digits in yyyyMMdd order: a shorter string makes
        // substring throw, and non-digits make parseInt throw NumberFormatException.
        selectedDate = UserPrefs.getString("lastestSelectDate", "");
        selectedYear = Integer.parseInt(selectedDate.substring(0, 4));
        selectedMonth = Integer.parseInt(selectedDate.substring(4, 6))-1;
        selectedDay = Integer.parseInt(selectedDate.substring(6, 8));

        selectDateText = (TextView)findViewById(R.id.tv_select_date);
        dateSelectLayout = (LinearLayout)findViewById(R.id.ll_date_select);
        selectDateText.setText(DateUtils.toChineseDate(selectedDate));
        dateSelectLayout.setOnClickListener(new BedOccupancyDateClickListener(this));
    }

    /**
     * Each value is parsed with Float.valueOf and plotted at its list index, so a non-numeric
     * string throws NumberFormatException; xLabels must be non-null, while either value list may
     * be null and is then skipped.
     */
    final void updateChart() {


        // 折线图要显示的X轴刻度上的文字
        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < xLabels.size(); i++) {
            xVals.add(xLabels.get(i));
        }
        // 折线图要显示的数据
        ArrayList<com.a.a.a.b.n> dataSets = new ArrayList<>();

        // Running maximum over both series, seeded with 0 so it is still defined when both lists
        // are null.
        float maxVal = 0.0f;

        // 去年的数据实体
        if (lastYearValues != null) {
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
            dataSets.add(lastYearLineDataSet);
        }

        // 今年的数据实体
        ArrayList<l> entries = new ArrayList<>();
        if (currentYearValues != null) {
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
            dataSets.add(currentYearLineDataSet);
        }

        // Adds 20% headroom above the highest point and enforces a floor of 6. For example, a
        // maximum of 85.5 gives 102.6, which rounds to 103, while a maximum of 3 gives 3.6, which
        // rounds to 4 and is raised to 6.
        maxVal *= 1.2f;
        int maxY = Math.round(maxVal);
        if(maxY < 6) {
            maxY = 6;
        }

        lineChart.a(0.0f, maxY, true);
        // Colours are given in the order the data sets are added when both exist: last year first,
        // then this year.
        int[] colors = new int[2];
        colors[0] = getResources().getColor(R.color.ago);
        colors[1] = getResources().getColor(R.color.now);
        lineChart.setCustomValueColor(colors);

        // With both lists null no data is set, and the chart keeps whatever w() left.
        if(dataSets.size() > 0) {
            m lineData = new m(xVals, dataSets);
            lineChart.setData(lineData);
        }
        // Runs whether or not new data was set, so the axes are always configured after the bound
        // above is passed.
        lineChart.configureAxes();
        lineChart.invalidate();
    }

    private void initChart(){
        lineChart = (BaseLineChart)findViewById(R.id.view_line_chart);

        lineChart.configure(getChartType());

        lineChart.setVisibility(View.VISIBLE);
    }

    private String getTitleText(){
        return "病床使用率";
    }

    private String getDefaultRate(){
        return "0.00";
    }

    private void loadWards(){
        // A fresh list on each call, so adding to it leaves IndexActivity.departmentList's own
        // list unchanged.
        wardList = new ArrayList<>();
        // With no departments only a toast is shown: no ward is chosen, no click listener is set,
        // and no request or loading dialog follows.
        if(IndexActivity.departmentList == null || IndexActivity.departmentList.size() <= 0){
            //当前用户没有数据
            showToast("当前用户没有数据");
        }else{
            wardList.addAll(IndexActivity.departmentList);

            String ward = UserPrefs.getString("allWardSelect", "");
            if(wardList == null || wardList.size() <= 0){
                //当前用户没有数据
                showToast("当前用户没有数据");
            }else{
                assert ward != null;
                selectedWardIndex = 0;
                // The loop does not stop at a match, so if several wards share the saved code the
                // last one wins; an empty or unmatched saved code keeps index 0.
                if(!ward.equals("")){
                    for(int i=0; i<wardList.size(); i++){
                        if(wardList.get(i).childDepartCode.equals(ward)){
                            selectedWardIndex = i;
                        }
                    }
                }

                selectedNameText.setTextColor(getResources().getColor(R.color.gray_tv_primary));
                selectedNameText.setText(wardList.get(selectedWardIndex).childDepartName);
                selectedLayout.setOnClickListener(new BedRatePopupClickListener(this));
                requestData();
                // The dialog is shown after requestData returns; onDestroy cancels it if it is
                // still showing.
                loadingDialog = ProgressDialog.show(this, getString(R.string.app_name), "正在加载数据,请稍候！");
            }
        }
    }

    final void requestData(){
        // Clears the chart and resets the rate and bed counts to their zero placeholders before
        // the fetch, so figures from the previous ward or date are not shown while the response is
        // pending.
        lineChart.w();
        itemNumText.setText(getDefaultRate());
        bedUseText.setText("0床");
        bedAllText.setText("0床");
        HashMap<String,Object> params = new HashMap<>();
        // The request is for the day after the stored date, not the date itself; selectedDate is
        // read only once, in initDateViews.
        params.put("dateTime", DateUtils.nextDay(selectedDate));
        params.put("itemCode", getItemCode());
        params.put("childDepartCode", wardList.get(selectedWardIndex).childDepartCode);
        HdmApi.fetchChartData(params, dataCallback);
    }

    /**
     * This is the handler that requestData passes to fetchChartData.
     */
    private Callback<ApiResponse<ChartData>> dataCallback = new BedRateCallback(this);

    Callback<ApiResponse<BedUsage>> summaryCallback = new BedCountCallback(this);

    /**
     * Together with getItemCode, this decides how the chart is configured and which series the
     * server is asked for; both are protected, so a subclass can override them.
     */
    protected ChartType getChartType(){
        return ChartType.chartBedOccupancyRate;
    }

    protected String getItemCode(){
        return "6";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with RESULT_OK is handled: the returned date text is displayed and
        // data is fetched again under a loading dialog. Any other code or result does nothing.
        switch(requestCode){
            case 0:
                switch(resultCode)
                {
                    case RESULT_OK:
                        Bundle b = data.getExtras();

                        selectDateText.setText(b.getString("getlastestSelectDate"));
                        loadingDialog = ProgressDialog.show(this, getString(R.string.app_name), "正在加载数据,请稍候！");
                        requestData();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bed_occupancy_rate);

        // Order matters here: the chart, the summary TextViews and the date must all be set up
        // before loadWards, because loadWards calls requestData, which writes to all of them.
        initTitleBar();
        initChart();
        itemNumText = (TextView)findViewById(R.id.tv_item_num);
        bedUseText = (TextView)findViewById(R.id.tv_bed_use);
        bedAllText = (TextView)findViewById(R.id.tv_bed_all);
        initSelectorViews();
        initDateViews();
        loadWards();
    }

    @Override
    protected void onDestroy() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.cancel();
        }
        super.onDestroy();
    }
}
