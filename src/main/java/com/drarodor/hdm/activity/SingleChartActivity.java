/*
 * Shows one figure for one outpatient ward and day, plus a two-series week chart. onCreate runs
 * initViews, which reads the last chosen day from preferences and wires the views. It then runs
 * loadWards, which filters the wards, restores the saved one and starts the first load. Every load
 * goes through requestData, which clears the count and hands the request to one shared
 * SingleChartCallback; that callback fills xLabels and both value lists here and calls
 * updateChart. Picking a ward in the popup or a day in the picker updates the selection fields and
 * reloads.
 */
package com.drarodor.hdm.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.a.b.l;
import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.api.HdmApi;
import com.drarodor.hdm.activity.chart.ChartType;
import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.ChartData;
import com.drarodor.hdm.activity.model.DepartmentItem;
import com.drarodor.hdm.common.DateUtils;
import com.drarodor.hdm.common.UserPrefs;
import com.drarodor.hdm.dialog.SelectListener;
import com.drarodor.hdm.dialog.SelectPopup;
import com.drarodor.hdm.view.BaseLineChart;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;

/**
 * 单图表界面: one outpatient ward's count for the selected day, with a week chart of this year
 * against last year. It is its own ward-popup and date-picker listener.
 */
public class SingleChartActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, SelectListener {

    TextView selectedNameText;
    ImageView selectedArrow;
    LinearLayout selectedLayout;
    TextView selectDateText;
    private LinearLayout dateSelectLayout;

    TextView itemNumText;
    BaseLineChart lineChart;

    /**
     * Shown after a request is sent and cancelled by the callback; it stays null when loadWards
     * returns early for lack of wards.
     */
    ProgressDialog loadingDialog = null;

    /**
     * Holds only the departmentList entries that pass the filter in loadWards; selectedWardIndex
     * is an index into this list.
     */
    List<DepartmentItem> wardList = new ArrayList<>();
    int selectedWardIndex;

    /**
     * Written by SingleChartCallback before updateChart runs; updateChart expects all three lists
     * to have the same non-zero length.
     */
    List<String> xLabels;
    List<String> currentYearValues;
    List<String> lastYearValues;

    /**
     * The day as yyyyMMdd text; the three ints mirror it with a zero-based month, the form
     * DatePickerDialog takes.
     */
    String selectedDate;
    int selectedYear, selectedMonth, selectedDay;

    /**
     * One callback instance serves every request, so answers to overlapping requests all write the
     * same fields of this activity.
     */
    private Callback<ApiResponse<ChartData>> dataCallback = new SingleChartCallback(this);

    private String getTitleText() {
        return "门诊人次";
    }

    protected ChartType getChartType() {
        return ChartType.chartOutpatientNumber;
    }

    /**
     * Sent as itemCode with every request.
     */
    protected String getItemCode() {
        return "3";
    }

    private void initViews() {
        setActionBarTitle(getTitleText());
        backButton = (ImageView) findViewById(R.id.imageViewBack);
        showViews(backButton);

        selectedLayout = (LinearLayout) findViewById(R.id.ll_selected);
        selectedNameText = (TextView) findViewById(R.id.tv_selected_name);
        selectedArrow = (ImageView) findViewById(R.id.iv_selected_arrow);

        // The stored value must start with eight digits in yyyyMMdd order, or the substring and
        // parse calls throw; characters 4 to 6 hold the month, so 03 becomes 2 after the minus
        // one.
        selectedDate = UserPrefs.getString("lastestSelectDate", "");
        selectedYear = Integer.parseInt(selectedDate.substring(0, 4));
        selectedMonth = Integer.parseInt(selectedDate.substring(4, 6)) - 1;
        selectedDay = Integer.parseInt(selectedDate.substring(6, 8));
        selectDateText = (TextView) findViewById(R.id.tv_select_date);
        dateSelectLayout = (LinearLayout) findViewById(R.id.ll_date_select);
        selectDateText.setText(DateUtils.toChineseDate(selectedDate));
        // The activity itself is the click listener, and onClick tells the two layouts apart by
        // view id.
        dateSelectLayout.setOnClickListener(this);

        itemNumText = (TextView) findViewById(R.id.tv_item_num);
        lineChart = (BaseLineChart) findViewById(R.id.view_line_chart);
        lineChart.configure(getChartType());
        lineChart.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the outpatient departments (ichooseItem "0" or "2") and restores the ward saved under
     * "outpatientWardSelect".
     */
    private void loadWards() {
        // Rebuilt on every call, so wards from an earlier call are dropped.
        wardList = new ArrayList<>();
        if (IndexActivity.departmentList != null) {
            for (DepartmentItem item : IndexActivity.departmentList) {
                if (item.ichooseItem.equals("0") || item.ichooseItem.equals("2")) {
                    wardList.add(item);
                }
            }
        }
        // With no wards there is nothing to request, so the name stays unset and its layout gets
        // no click listener, which keeps the popup from opening on an empty list.
        if (wardList.size() <= 0) {
            showToast("当前用户没有数据");
            return;
        }
        // Falls back to index 0 when the saved code is empty or matches nothing; if several wards
        // share the code, the last one wins.
        String ward = UserPrefs.getString("outpatientWardSelect", "");
        selectedWardIndex = 0;
        for (int i = 0; i < wardList.size(); i++) {
            if (wardList.get(i).childDepartCode.equals(ward)) {
                selectedWardIndex = i;
            }
        }
        selectedNameText.setTextColor(getResources().getColor(R.color.gray_tv_primary));
        selectedNameText.setText(wardList.get(selectedWardIndex).childDepartName);
        selectedLayout.setOnClickListener(this);
        requestData();
        loadingDialog = ProgressDialog.show(this, getString(R.string.app_name), "正在加载数据,请稍候！");
    }

    final void requestData() {
        lineChart.w();
        // The count is reset before each load, so it keeps showing 0 when the answer has no value
        // for the selected day.
        itemNumText.setText("0");
        HashMap<String, Object> params = new HashMap<>();
        // The request carries the day after selectedDate, as produced by DateUtils.nextDay, not
        // selectedDate itself.
        params.put("dateTime", DateUtils.nextDay(selectedDate));
        params.put("itemCode", getItemCode());
        // Reads the current index, so callers must set selectedWardIndex before calling.
        params.put("childDepartCode", wardList.get(selectedWardIndex).childDepartCode);
        HdmApi.fetchChartData(params, dataCallback);
    }

    /**
     * Draws last year's and this year's values against xLabels, with 20% headroom and an axis of
     * at least 0..6.
     */
    final void updateChart() {
        ArrayList<String> xVals = new ArrayList<>(xLabels);
        // Seeded from the first value, so lastYearValues must be non-empty; the callback checks
        // the lengths before calling.
        float maxVal = Float.valueOf(lastYearValues.get(0));
        ArrayList<l> lastEntries = new ArrayList<>();
        for (int i = 0; i < lastYearValues.size(); i++) {
            // Float.valueOf ignores the default locale, so values written with a point parse the
            // same under a comma-decimal locale.
            float value = Float.valueOf(lastYearValues.get(i));
            if (value > maxVal) maxVal = value;
            // Each entry's x position is its list index, which lines it up with the label at the
            // same index in xLabels.
            lastEntries.add(new l(value, i));
        }
        ArrayList<l> currentEntries = new ArrayList<>();
        for (int i = 0; i < currentYearValues.size(); i++) {
            float value = Float.valueOf(currentYearValues.get(i));
            if (value > maxVal) maxVal = value;
            currentEntries.add(new l(value, i));
        }
        ArrayList<com.a.a.a.b.n> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet(lastEntries, "去年", getResources().getColor(R.color.ago)));
        dataSets.add(lineDataSet(currentEntries, "今年", getResources().getColor(R.color.now)));

        // Adds 20% headroom. A peak of 486 gives round(583.2) = 583. A peak of 4 gives 5, which is
        // then raised to the floor of 6.
        int maxY = Math.round(maxVal * 1.2f);
        if (maxY < 6) {
            maxY = 6;
        }
        lineChart.a(0.0f, maxY, true);
        // The colors follow the order of dataSets: last year first, then this year.
        lineChart.setCustomValueColor(new int[]{getResources().getColor(R.color.ago), getResources().getColor(R.color.now)});
        lineChart.setData(new com.a.a.a.b.m(xVals, dataSets));
        lineChart.configureAxes();
        lineChart.invalidate();
    }

    /**
     * Builds one series under the given label; the single color argument is passed to three
     * setters, so a series color changes only through this argument.
     */
    private com.a.a.a.b.n lineDataSet(ArrayList<l> entries, String label, int color) {
        com.a.a.a.b.n dataSet = new com.a.a.a.b.n(entries, label);
        dataSet.c(color);
        dataSet.f(color);
        dataSet.b(1.0f);
        dataSet.a(2f);
        dataSet.h(65);
        dataSet.g(color);
        return dataSet;
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two layouts fall through and do nothing.
        switch (v.getId()) {
            case R.id.ll_selected:
                // The popup opens at the current index and reports a choice back to
                // onItemSelected.
                new SelectPopup(this, getLayoutInflater(), selectedLayout, selectedArrow, wardList, selectedWardIndex)
                        .setOnSelectListener(this);
                break;
            case R.id.ll_date_select:
                // The picker opens at the selected day, and its result comes back through
                // onDateSet.
                new DatePickerDialog(this, this, selectedYear, selectedMonth, selectedDay).show();
                break;
        }
    }

    /**
     * Applies a ward choice, saves it as the shared and the outpatient ward, and reloads.
     */
    @Override
    public void onItemSelected(int index, DepartmentItem item) {
        selectedNameText.setText(item.childDepartName);
        // Set before requestData, which reads it to pick the ward code.
        selectedWardIndex = index;
        // Saved under both keys; loadWards on this screen restores only from outpatientWardSelect.
        UserPrefs.putString("allWardSelect", wardList.get(index).childDepartCode);
        UserPrefs.putString("outpatientWardSelect", wardList.get(index).childDepartCode);
        requestData();
        loadingDialog = ProgressDialog.show(this, getString(R.string.app_name), "正在加载数据,请稍候！");
    }

    /**
     * Accepts days from 2013-01-01 up to, not including, today, as the other chart screens do.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Ignores calls made while the picker view is not on screen, so such a call neither warns
        // nor reloads.
        if (!view.isShown()) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // The bound is this moment minus one day, and the chosen day is taken at midnight. At
        // 10:00 the bound is yesterday at 10:00, so yesterday's midnight is earlier and passes,
        // while today's midnight is later and is rejected.
        calendar.add(Calendar.DATE, -1);
        Date selected = new GregorianCalendar(year, month, day, 0, 0, 0).getTime();
        if (selected.compareTo(calendar.getTime()) >= 0) {
            Toast.makeText(getApplicationContext(), "选择日期不能为今天或今天以后的时间，请重新选择", Toast.LENGTH_LONG).show();
        } else if (selected.compareTo(new GregorianCalendar(2013, Calendar.JANUARY, 1, 0, 0, 0).getTime()) < 0) {
            Toast.makeText(getApplicationContext(), "选择日期不能为2013年1月1日之前的时间，请重新选择", Toast.LENGTH_LONG).show();
        } else {
            selectedYear = year;
            selectedMonth = month;
            selectedDay = day;
            // The picker's month is zero-based, hence month + 1 for both the display text and
            // selectedDate.
            selectDateText.setText(DateUtils.formatChineseDate(year, month + 1, day));
            selectedDate = DateUtils.formatCompactDate(year, month + 1, day);
            // Checks for wards first because requestData indexes wardList and would throw on an
            // empty list.
            if (wardList.size() > 0) {
                loadingDialog = ProgressDialog.show(this, getString(R.string.app_name), "正在加载数据,请稍候！");
                requestData();
            } else {
                showToast("当前用户没有数据");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_chart);
        // initViews must run first, because loadWards writes to the views it finds and requestData
        // reads the selectedDate it sets.
        initViews();
        loadWards();
    }
}
