/*
 * Shows one department's income as a top and a bottom line chart, each with summary figures, for
 * either the outpatient or the hospitalized screen. The screen type is picked by comparing the
 * runtime class name with two fixed names. onCreate binds the views, reads the last chosen date
 * from UserPrefs and writes placeholder figures. It then builds the department list from
 * IndexActivity's static departmentList and requests chart details for the selected department.
 * The single lineChart field is switched between the top and bottom chart views, with isTopChart
 * recording which one it holds; drawChart draws on whichever chart it holds at that moment.
 */
package com.drarodor.hdm.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.a.b.l;
import com.a.a.a.b.m;
import com.a.a.a.b.n;
import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.api.HdmApi;
import com.drarodor.hdm.activity.chart.ChartType;
import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.ChartData;
import com.drarodor.hdm.activity.model.ChartInfo;
import com.drarodor.hdm.activity.model.DepartmentItem;
import com.drarodor.hdm.activity.model.ItemGroupList;
import com.drarodor.hdm.common.DateUtils;
import com.drarodor.hdm.common.UserPrefs;
import com.drarodor.hdm.view.BaseLineChart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;

/**
 * Every per-screen choice (title, chart type, item code, default figures) is keyed on the class
 * name, so any other subclass gets an empty title (getChartTitle is final), item code "0",
 * ChartType.chartNothing and no default figures unless it overrides the two protected getters.
 */
public class IncomeChartBaseActivity extends BaseActivity {

    /**
     * 数据加载控件
     */
    ProgressDialog loadingDialog = null;

    /**
     * 科室选择控件
     */
    LinearLayout selectedLayout;
    TextView selectedNameView;
    ImageView selectedArrowView;

    /**
     * 日期选择控件
     */
    TextView dateView;
    private LinearLayout dateSelectLayout;

    /**
     * 图表控件
     */
    private TextView topNumView;
    private TextView topUnitView;
    private TextView topSubNumView;
    private TextView topSubUnitView;
    BaseLineChart lineChart;
    private TextView bottomNumView;
    private TextView bottomUnitView;
    private TextView bottomSubNumView;
    private TextView bottomSubUnitView;

    /**
     * 选中数据
     */
    List<DepartmentItem> departments = new ArrayList<DepartmentItem>();
    /**
     * Position in departments of the current department; loadDepartments resets it to 0 before
     * looking up the saved code, so it is always valid once departments is non-empty.
     */
    int selectedIndex;

    int selectedYear;
    /**
     * Zero-based, like Calendar.MONTH: initDateViews subtracts one from the two month digits, so
     * "03" is stored as 2.
     */
    int selectedMonth;
    int selectedDay;
    /**
     * Compact string whose first eight characters are four year digits, two month digits and two
     * day digits, matching the substring offsets in initDateViews.
     */
    String selectedDate;

    /**
     * 图表所展现的数据
     */
    ChartInfo topChartData = new ChartInfo();
    /**
     * Text for the bottom chart's figures; neither ChartInfo reaches the screen until
     * updateChartTexts copies its fields into the TextViews.
     */
    ChartInfo bottomChartData = new ChartInfo();

    /**
     * 当前图表是否为上方图表
     */
    Boolean isTopChart = true;

    /**
     * 绘制图表
     *
     * @param xLabels  X轴标签值
     * @param thisData 今年数据
     * @param lastData 去年数据
     */
    void drawChart(List<String> xLabels, List<String> thisData, List<String> lastData) {

        // lastData must hold at least one value because its first element seeds the maximum; the
        // loops below then raise it over both series, so the Y bound fits whichever year peaks
        // higher. Every string must parse as a float, or Float.valueOf throws
        // NumberFormatException.
        float chartMaxValue = Float.valueOf(lastData.get(0));
        // 加载X轴标签值
        ArrayList<String> xAxisValues = new ArrayList<String>();
        for (int i = 0; i < xLabels.size(); i++) {
            xAxisValues.add(xLabels.get(i));
        }
        // 加载Y轴值(去年数据)
        ArrayList<l> yAxis1Values = new ArrayList<l>();
        for (int i = 0; i < lastData.size(); i++) {
            float value = Float.valueOf(lastData.get(i));
            if (value > chartMaxValue) {
                chartMaxValue = value;
            }
            // Each point uses its list position as its X index, so the i-th value lines up with
            // the i-th label in xAxisValues.
            yAxis1Values.add(new l(value, i));
        }
        // 加载Y轴值(今年数据)
        ArrayList<l> yAxis2Values = new ArrayList<l>();
        for (int i = 0; i < thisData.size(); i++) {
            float value = Float.valueOf(thisData.get(i));
            if (value > chartMaxValue) {
                chartMaxValue = value;
            }
            yAxis2Values.add(new l(value, i));
        }
        // 设置去年数据值
        n dataSet1 = new n(yAxis1Values, "去年");
        dataSet1.c(getResources().getColor(R.color.ago));
        dataSet1.f(getResources().getColor(R.color.ago));
        dataSet1.b(1f);
        dataSet1.a(2f);
        dataSet1.h(65);
        dataSet1.g(getResources().getColor(R.color.ago));
        // 设置今年数据值
        n dataSet2 = new n(yAxis2Values, "今年");
        dataSet2.c(getResources().getColor(R.color.now));
        dataSet2.f(getResources().getColor(R.color.now));
        dataSet2.b(1f);
        dataSet2.a(2f);
        dataSet2.h(65);
        dataSet2.g(getResources().getColor(R.color.now));
        // 设置Y轴最大值
        int chartUpper = Math.round(chartMaxValue * 1.2f);
        if (chartUpper < 6) {
            chartUpper = 6;
        }
        lineChart.a(0f, chartUpper, true);

        // 重绘图表
        ArrayList<n> dataSets = new ArrayList<n>();
        dataSets.add(dataSet1);
        dataSets.add(dataSet2);
        m chartData = new m(xAxisValues, dataSets);
        // Colours follow the order of dataSets (last year first, then this year), so the custom
        // value colours match the line colours set above.
        int[] values = {
                getResources().getColor(R.color.ago),
                getResources().getColor(R.color.now)
        };
        lineChart.setCustomValueColor(values);
        lineChart.setData(chartData);
        lineChart.configureAxes();
        lineChart.invalidate();
    }

    /**
     * 初始化标题栏
     */
    private void initBackButton() {
        // 设置标题
        String title = getChartTitle();
        setActionBarTitle(title);
        // 设置返回键
        backButton = (ImageView) findViewById(R.id.imageViewBack);
        showViews(backButton);
    }

    /**
     * 初始化选中视图
     */
    private void initSelectedViews() {
        selectedLayout = (LinearLayout) findViewById(R.id.ll_selected);
        selectedNameView = (TextView) findViewById(R.id.tv_selected_name);
        selectedArrowView = (ImageView) findViewById(R.id.iv_selected_arrow);
    }

    /**
     * 初始化图表控件
     */
    private void initChartViews() {
        // Both charts are configured and shown through the same lineChart field, which is
        // reassigned for each.
        topNumView = (TextView) findViewById(R.id.tv_chart_top_num);
        topUnitView = (TextView) findViewById(R.id.tv_chart_top_unit);
        topSubNumView = (TextView) findViewById(R.id.tv_chart_top_sub_num);
        topSubUnitView = (TextView) findViewById(R.id.tv_chart_top_sub_unit);
        lineChart = (BaseLineChart) findViewById(R.id.view_line_chart_top);
        lineChart.configure(getChartType());
        lineChart.setVisibility(View.VISIBLE);

        bottomNumView = (TextView) findViewById(R.id.tv_chart_bottom_num);
        bottomUnitView = (TextView) findViewById(R.id.tv_chart_bottom_unit);
        bottomSubNumView = (TextView) findViewById(R.id.tv_chart_bottom_sub_num);
        bottomSubUnitView = (TextView) findViewById(R.id.tv_chart_bottom_sub_unit);
        lineChart = (BaseLineChart) findViewById(R.id.view_line_chart_bottom);
        lineChart.configure(getChartType());
        lineChart.setVisibility(View.VISIBLE);

        // Ends with lineChart on the top chart and isTopChart true, so a later drawChart targets
        // the top chart first.
        lineChart = (BaseLineChart) findViewById(R.id.view_line_chart_top);
        isTopChart = true;
    }

    /**
     * 初始化日期控件
     */
    private void initDateViews() {
        // 设置选中日期
        selectedDate = UserPrefs.getString("lastestSelectDate", "");
        // substring needs at least eight characters in the saved date;
        // IndexActivity.saveLatestDate writes this same key, and the year, month and day are taken
        // from fixed offsets 0–4, 4–6 and 6–8.
        String selectedYearString = selectedDate.substring(0, 4);
        selectedYear = Integer.parseInt(selectedYearString);
        String selectedMonthString = selectedDate.substring(4, 6);
        selectedMonth = Integer.parseInt(selectedMonthString) - 1;
        String selectedDayString = selectedDate.substring(6, 8);
        selectedDay = Integer.parseInt(selectedDayString);
        // 创建控件
        dateView = (TextView) findViewById(R.id.tv_select_date);
        dateSelectLayout = (LinearLayout) findViewById(R.id.ll_date_select);
        // 日期转中文显示
        String chineseDate = DateUtils.toChineseDate(selectedDate);
        dateView.setText(chineseDate);
        // 添加监听器
        dateSelectLayout.setOnClickListener(new IncomeDateClickListener(this));
    }

    /**
     * 获取界面标题
     *
     * @return 标题
     */
    final String getChartTitle() {
        String className = getClass().getName();
        String title = "";
        if (className.equals("com.drarodor.hdm.activity.OutpatientIncomeActivity")) {
            title = "门诊收入";
        } else if (className.equals("com.drarodor.hdm.activity.HospitalizedIncomeActivity")) {
            title = "住院收入";
        }
        return title;
    }

    /**
     * 设置图表默认数据
     */
    private void setDefaultChartData() {
        String className = getClass().getName();
        // 设置图表默认数据
        if (className.equals("com.drarodor.hdm.activity.OutpatientIncomeActivity")
                || className.equals("com.drarodor.hdm.activity.HospitalizedIncomeActivity")) {
            topChartData.chartName = "开单科室";
            topChartData.chartNum = "0.00";
            topChartData.chartUnit = "万元";
            topChartData.chartSubName = "药品占比";
            topChartData.chartSubNum = "0.00";
            topChartData.chartSubUnit = "%";
            bottomChartData.chartName = "执行科室";
            bottomChartData.chartNum = "0.00";
            bottomChartData.chartUnit = "万元";
            bottomChartData.chartSubName = "药品占比";
            bottomChartData.chartSubNum = "0.00";
            bottomChartData.chartSubUnit = "%";
            updateChartTexts();
        }
    }

    /**
     * 加载科室列表
     */
    private void loadDepartments() {
        // 设置默认信息
        departments = new ArrayList<DepartmentItem>();
        if (IndexActivity.departmentList != null && IndexActivity.departmentList.size() > 0) {
            String savedCode = "";
            // 获得科室列表
            if (getChartTitle().equals("门诊收入")) {
                for (DepartmentItem item : IndexActivity.departmentList) {
                    // The outpatient screen keeps items whose ichooseItem is "0" or "2"; any other
                    // title falls to the else branch, which keeps "1" or "2". An item with "2"
                    // therefore appears on both screens.
                    if (item.ichooseItem.equals("0") || item.ichooseItem.equals("2")) {
                        departments.add(item);
                    }
                }
                // 获得上次选中值
                savedCode = UserPrefs.getString("outpatientWardSelect", "");
            } else {
                for (DepartmentItem item : IndexActivity.departmentList) {
                    if (item.ichooseItem.equals("1") || item.ichooseItem.equals("2")) {
                        departments.add(item);
                    }
                }
                // 获得上次选中值
                savedCode = UserPrefs.getString("hospitalizedWardSelect", "");
            }

            if (departments != null && departments.size() > 0) {
                assert savedCode != null;
                selectedIndex = 0;
                if (!savedCode.equals("")) {
                    // The loop does not break, so if two departments share the saved code the last
                    // one wins; if none matches, selectedIndex stays 0.
                    for (int index = 0; index < departments.size(); index++) {
                        if (departments.get(index).childDepartCode.equals(savedCode)) {
                            selectedIndex = index;
                        }
                    }
                }
                // 绑定下拉菜单
                selectedNameView.setTextColor(getResources().getColor(R.color.gray_tv_primary));
                // selectedNameView must already be bound, which is why onCreate calls
                // initSelectedViews before this method.
                selectedNameView.setText(departments.get(selectedIndex).childDepartName);
                selectedLayout.setOnClickListener(new IncomeWardClickListener(this));
                // 加载图表展现数据
                loadChartDetails();
                loadingDialog = ProgressDialog.show(
                        this, getString(R.string.app_name), "正在加载数据,请稍候！");
            } else {
                // Shown when filtering leaves no department for this screen, as opposed to the
                // outer else below, where IndexActivity has not supplied any departments.
                showToast("当前用户没有数据");
            }
        } else {
            showToast("当前用户没有数据");
        }
    }

    /**
     * 加载图表列表数据
     */
    final void loadChartData() {
        // 设置默认值
        setDefaultChartData();
        // 加载图表列表数据
        HashMap<String, Object> params = new HashMap<String, Object>();
        // selectedDate is sent as is here, whereas loadChartDetails passes it through
        // DateUtils.nextDay.
        params.put("dateTime", selectedDate);
        HdmApi.fetchItemGroups(params, chartDataCallback);
    }

    /**
     * 更新图表列表信息
     */
    final void updateChartTexts() {
        // 更新数据信息
        topNumView.setText(topChartData.chartNum);
        topUnitView.setText(topChartData.chartUnit);
        topSubNumView.setText(topChartData.chartSubNum);
        topSubUnitView.setText(topChartData.chartSubUnit);
        bottomNumView.setText(bottomChartData.chartNum);
        bottomUnitView.setText(bottomChartData.chartUnit);
        bottomSubNumView.setText(bottomChartData.chartSubNum);
        bottomSubUnitView.setText(bottomChartData.chartSubUnit);
    }

    /**
     * 加载图表详情信息
     */
    final void loadChartDetails() {
        // 清空上次图表信息
        lineChart.w();
        lineChart = (BaseLineChart) findViewById(R.id.view_line_chart_bottom);
        isTopChart = false;
        lineChart.w();
        lineChart = (BaseLineChart) findViewById(R.id.view_line_chart_top);
        isTopChart = true;
        // 设置默认值
        setDefaultChartData();
        // 加载网络数据
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("dateTime", DateUtils.nextDay(selectedDate));
        params.put("itemCode", getItemCode());
        // selectedIndex must point into a non-empty departments list; loadDepartments only calls
        // this after checking that.
        params.put("childDepartCode", departments.get(selectedIndex).childDepartCode);
        params.put("departCodeFlag", "0");
        HdmApi.fetchChartData(params, chartDetailCallback);
    }

    /**
     * 获得图表类型
     *
     * @return 图表类型
     */
    protected ChartType getChartType() {
        String className = getClass().getName();
        ChartType chartType = ChartType.chartNothing;
        if (className.equals("com.drarodor.hdm.activity.OutpatientIncomeActivity")) {
            chartType = ChartType.chartOutpatientIncome;
        } else if (className.equals("com.drarodor.hdm.activity.HospitalizedIncomeActivity")) {
            chartType = ChartType.chartHospitalizedIncome;
        }
        return chartType;
    }

    /**
     * 获得费用类型
     *
     * @return 费用类型
     */
    protected String getItemCode() {
        String className = getClass().getName();
        String itemcode = "0";
        if (className.equals("com.drarodor.hdm.activity.OutpatientIncomeActivity")) {
            itemcode = "1";
        } else if (className.equals("com.drarodor.hdm.activity.HospitalizedIncomeActivity")) {
            itemcode = "2";
        }
        return itemcode;
    }

    /**
     * 图表列表数据回调
     */
    private Callback<ApiResponse<ItemGroupList>> chartDataCallback
            = new IncomeDetailCallback(this);

    /**
     * 图表详细数据回调
     */
    Callback<ApiResponse<ChartData>> chartDetailCallback
            = new IncomeChartCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_chart_base);
        // 初始化控件
        initBackButton();
        initSelectedViews();
        initDateViews();
        initChartViews();
        // 加载数据
        setDefaultChartData();
        loadDepartments();
    }

}
