/*
 * Shows one figure, outpatient surgery counts, for a chosen department and date, as a headline
 * number plus a chart comparing this year with last year. onCreate binds the views in a fixed
 * order and ends with loadWardInfo. That method filters the department list held by IndexActivity,
 * restores the saved department choice and calls requestSurgeryData, which sends the query through
 * HdmApi with surgeryCallback. drawChart renders the labels and the two value lists, which must
 * already be filled when it runs. The date comes from UserPrefs, and the chosen department is kept
 * in selectedWardIndex.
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
import com.drarodor.hdm.activity.api.HdmApi;
import com.drarodor.hdm.activity.chart.ChartType;
import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.ChartData;
import com.drarodor.hdm.activity.model.DepartmentItem;
import com.drarodor.hdm.activity.model.NameCount;
import com.drarodor.hdm.activity.model.SurgeryGroupList;
import com.drarodor.hdm.adapter.DetailAdapter;
import com.drarodor.hdm.common.DateUtils;
import com.drarodor.hdm.common.UserPrefs;
import com.drarodor.hdm.view.BaseLineChart;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;

public class OutpatientSurgeryActivity extends BaseActivity {
    /**
     * year, month and day are parsed from selectedDate, with month zero-based; these and the other
     * non-private fields are visible to classes in this package that are handed this activity.
     */
    int year;
    int month;
    int day;
    String selectedDate;
    public List<String> labels;
    public List<String> currentYearValues;
    public List<String> lastYearValues;
    ScrollView scrollView;
    TextView selectedNameText;
    ImageView selectedArrow;
    LinearLayout selectedLayout;
    private LinearLayout dateSelectLayout;
    TextView dateText;
    BaseLineChart lineChart;
    private TextView itemNameText;
    TextView itemNumText;
    private TextView itemUnitText;
    private ImageView itemImage;
    ListView detailList;
    DetailAdapter detailAdapter;
    int selectedWardIndex;
    ProgressDialog progressDialog = null;
    List<NameCount> detailItems = new ArrayList<>();
    List<DepartmentItem> departInfos = new ArrayList<>();
    /**
     * Both callbacks are built together with the activity object, before onCreate, and each
     * receives this activity.
     */
    private Callback<ApiResponse<ChartData>> surgeryCallback = new SurgeryCallback(this);
    Callback<ApiResponse<SurgeryGroupList>> surgeryGroupsCallback = new SurgeryResponseCallback(
            this);

    /**
     * initDateViews and initItemViews must run before loadWardInfo, because the request it
     * triggers reads selectedDate and writes to lineChart and itemNumText.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outpatient_surgery);

        initTitleBar();
        initSelectedWard();
        initDateViews();
        initItemViews();
        initDetailList();
        loadWardInfo();
    }

    private void initTitleBar() {
        setActionBarTitle(getTitleText());
        backButton = (ImageView) findViewById(R.id.imageViewBack);
        showViews(backButton);
    }

    private void initSelectedWard() {
        selectedLayout = (LinearLayout) findViewById(R.id.ll_selected);
        selectedNameText = (TextView) findViewById(R.id.tv_selected_name);
        selectedArrow = (ImageView) findViewById(R.id.iv_selected_arrow);
    }

    private void initItemViews() {
        // text
        itemNameText = (TextView) findViewById(R.id.tv_item_name);
        itemNameText.setText("门诊手术");
        // value
        itemNumText = (TextView) findViewById(R.id.tv_item_num);
        // unit
        itemUnitText = (TextView) findViewById(R.id.tv_item_unit);
        itemUnitText.setText("台次");

        // icon, looked up by name from the item code
        itemImage = (ImageView) findViewById(R.id.iv_item_img);
        // Reads the static int field whose name is built from the item code, e.g. infor_10 for
        // code "10"; getInt(null) works only for a static field. If the field is missing or
        // unreadable, the exception is printed and the icon stays as the layout defines it.
        try {
            Field field = DrawableIds.class.getDeclaredField("infor_"
                    + getItemCode());
            int itemDrawableId = field.getInt(null);
            itemImage.setImageDrawable(getResources().getDrawable(
                    itemDrawableId));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // chart
        lineChart = (BaseLineChart) findViewById(R.id.view_line_chart);
        // The chart type comes from getChartType, which a subclass can override together with
        // getItemCode.
        lineChart.configure(getChartType());
        lineChart.setVisibility(View.VISIBLE);
    }

    private void initDateViews() {
        // Expects at least eight characters laid out as four year digits, two month digits and two
        // day digits; e.g. month characters "07" give month 6 after the minus one.
        selectedDate = UserPrefs.getString("lastestSelectDate", "");
        year = Integer.parseInt(selectedDate.substring(0, 4));
        month = Integer.parseInt(selectedDate.substring(4, 6)) - 1;
        day = Integer.parseInt(selectedDate.substring(6, 8));
        dateText = (TextView) findViewById(R.id.tv_select_date);
        dateSelectLayout = (LinearLayout) findViewById(R.id.ll_date_select);
        dateText.setText(DateUtils.toChineseDate(selectedDate));
        dateSelectLayout.setOnClickListener(new SurgeryDateClickListener(this));
    }

    private void initDetailList() {
        detailList = (ListView) findViewById(R.id.lv_detail);
    }

    /** Draws last year's and this year's lines into the chart. */
    final void drawChart() {
        // Seeding the maximum with the first last-year value means lastYearValues needs at least
        // one entry, and labels and both value lists must be set. Each string is parsed with
        // Float.valueOf and paired with its list index i, and the running maximum covers both
        // years.
        float maxValue = Float.valueOf(lastYearValues.get(0));
        ArrayList<String> xLabels = new ArrayList<String>();
        for (int i = 0; i < labels.size(); i++) {
            xLabels.add(labels.get(i));
        }
        ArrayList<com.a.a.a.b.l> lastYearList = new ArrayList<com.a.a.a.b.l>();
        for (int i = 0; i < lastYearValues.size(); i++) {
            float value = Float.valueOf(lastYearValues.get(i));
            if (value > maxValue) {
                maxValue = value;
            }
            com.a.a.a.b.l point = new com.a.a.a.b.l(value, i);
            lastYearList.add(point);
        }
        ArrayList<com.a.a.a.b.l> currentYearList = new ArrayList<com.a.a.a.b.l>();
        for (int i = 0; i < currentYearValues.size(); i++) {
            float value = Float.valueOf(currentYearValues.get(i));
            if (value > maxValue) {
                maxValue = value;
            }
            com.a.a.a.b.l point = new com.a.a.a.b.l(value, i);
            currentYearList.add(point);
        }

        com.a.a.a.b.n lastYearLine = new com.a.a.a.b.n(lastYearList, "去年");
        lastYearLine.c(getResources().getColor(R.color.ago));
        lastYearLine.f(getResources().getColor(R.color.ago));
        lastYearLine.b(1.0f);
        lastYearLine.a(2.0f);
        lastYearLine.h(65);
        lastYearLine.g(getResources().getColor(R.color.ago));

        com.a.a.a.b.n currentYearLine = new com.a.a.a.b.n(currentYearList, "今年");
        currentYearLine.c(getResources().getColor(R.color.now));
        currentYearLine.f(getResources().getColor(R.color.now));
        currentYearLine.b(1.0f);
        currentYearLine.a(2.0f);
        currentYearLine.h(65);
        currentYearLine.g(getResources().getColor(R.color.now));

        // The top value is 1.2 times the largest value, rounded, with a floor of 6: a max of 4
        // gives round(4.8) = 5, which is raised to 6; a max of 50 gives 60. It is passed to
        // lineChart.a together with 0.
        int maxAxisY = Math.round(maxValue * 1.2f);
        if (maxAxisY < 6) {
            maxAxisY = 6;
        }
        lineChart.a(0f, maxAxisY, true);

        ArrayList<com.a.a.a.b.n> lines = new ArrayList<com.a.a.a.b.n>();
        lines.add(lastYearLine);
        lines.add(currentYearLine);
        com.a.a.a.b.m chartData = new com.a.a.a.b.m(xLabels, lines);

        // The color order matches the order of lines: last year first, then this year.
        int[] colors = new int[] { getResources().getColor(R.color.ago),
                getResources().getColor(R.color.now) };
        lineChart.setCustomValueColor(colors);
        lineChart.setData(chartData);
        lineChart.configureAxes();
        lineChart.invalidate();
    }

    protected ChartType getChartType() {
        return ChartType.chartOutpatientSurgery;
    }

    private String getTitleText() {
        return "门诊手术";
    }

    /**
     * The item code feeds both the icon field name in initItemViews and the itemCode request
     * parameter; it is protected so a subclass can reuse this screen for another item.
     */
    protected String getItemCode() {
        return "10";
    }

    private void loadWardInfo() {
        // departInfos is rebuilt on each call; the method stops with a toast when IndexActivity
        // holds no departments.
        departInfos = new ArrayList<>();
        if (IndexActivity.departmentList == null
                || IndexActivity.departmentList.size() <= 0) {
            showToast("当前用户没有数据");
            return;
        }

        // filter outpatient
        for (DepartmentItem departmentItem : IndexActivity.departmentList) {
            // Only departments whose ichooseItem is "0" or "2" are kept; the second guard below
            // stops when none survive.
            if (!departmentItem.ichooseItem.equals("0")
                    && !departmentItem.ichooseItem.equals("2")) {
                continue;
            }
            departInfos.add(departmentItem);
        }
        String defaultWard = UserPrefs.getString("outpatientWardSelect", "");
        if (departInfos == null || departInfos.size() <= 0) {
            showToast("当前用户没有数据");
            return;
        }

        assert defaultWard != null;
        // Falls back to index 0 when no code is saved or none matches. The loop does not break, so
        // with duplicate codes the last match wins; matches at 1 and 3 give 3.
        selectedWardIndex = 0;
        if (!defaultWard.equals("")) {
            for (int i = 0; i < departInfos.size(); i++) {
                if (departInfos.get(i).childDepartCode.equals(defaultWard)) {
                    selectedWardIndex = i;
                }
            }
        }
        selectedNameText.setTextColor(getResources().getColor(
                R.color.gray_tv_primary));
        selectedNameText
                .setText(departInfos.get(selectedWardIndex).childDepartName);

        selectedLayout
                .setOnClickListener(new SurgeryDepartClickListener(this));

        // Issues the first request for the restored department; the dialog created next is kept in
        // progressDialog.
        requestSurgeryData();
        progressDialog = ProgressDialog.show(OutpatientSurgeryActivity.this,
                getString(R.string.app_name), "正在加载数据,请稍候！");
    }

    final void requestSurgeryData() {
        // Calls lineChart.w and resets the headline to "0" before each request, so a previous
        // department's or date's number does not stay on screen while the new one loads.
        lineChart.w();
        itemNumText.setText("0");
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The date sent is DateUtils.nextDay applied to selectedDate, not selectedDate itself; the
        // department is read via selectedWardIndex, so departInfos must be non-empty.
        params.put("dateTime", DateUtils.nextDay(selectedDate));
        params.put("itemCode", getItemCode());
        params.put("childDepartCode",
                departInfos.get(selectedWardIndex).childDepartCode);
        HdmApi.fetchChartData(params, surgeryCallback);
    }
}
