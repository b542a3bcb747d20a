/*
 * Builds a one-screen summary for the date stored under "lastestSelectDate". It shows outpatient
 * and inpatient income, medicare patients, inpatient and surgery lists, outpatient visits,
 * operation count and bed occupancy rate. onCreate binds the views and splits
 * IndexActivity.departmentList into outpatient and inpatient department lists. When that list is
 * non-empty, it shows a progress dialog and calls loadOverview, which zeroes every figure before
 * requesting item groups for the date. Responses go to the callback objects created in the field
 * initialisers, each holding this activity, so the public and package-private views and lists are
 * state those callbacks can reach. Tapping a row writes ward selections into UserPrefs and opens a
 * detail activity.
 */
package com.drarodor.hdm.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.api.HdmApi;
import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.ChartData;
import com.drarodor.hdm.activity.model.ChartSeries;
import com.drarodor.hdm.activity.model.DepartmentIncome;
import com.drarodor.hdm.activity.model.DepartmentInsurance;
import com.drarodor.hdm.activity.model.DepartmentItem;
import com.drarodor.hdm.activity.model.DepartmentSeries;
import com.drarodor.hdm.activity.model.DepartmentVisit;
import com.drarodor.hdm.activity.model.ItemGroupList;
import com.drarodor.hdm.activity.model.WardInfo;
import com.drarodor.hdm.adapter.InHospitalAdapter;
import com.drarodor.hdm.adapter.SurgeryAdapter;
import com.drarodor.hdm.common.DateUtils;
import com.drarodor.hdm.common.UserPrefs;
import com.drarodor.hdm.view.LoadingMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;

/**
 * 信息总览
 */
public class InformationOverviewActivity extends BaseActivity {

    private ImageView backImage;
    private LinearLayout dateLayout, inpatientLayout;
    TextView dateText, inpatientNumText;
    public TextView outpatientTitle, outpatientCountText, operationCountText, rateTitle, rateText;
    public LinearLayout outpatientLayout, operationLayout, rateLayout;
    LoadingMoreView outpatientIncomeView, medicareView, inpatientIncomeView;
    ListView surgeryListView, inpatientListView;
    InHospitalAdapter inpatientAdapter;
    SurgeryAdapter surgeryAdapter;
    /**
     * Eight-character yyyyMMdd string read from UserPrefs; year, month and day below are parsed
     * from it to seed the date picker.
     */
    String selectedDate;
    ArrayList<DepartmentIncome> incomeList = new ArrayList<DepartmentIncome>();
    ArrayList<DepartmentIncome> inpatientIncomeList = new ArrayList<DepartmentIncome>();
    ArrayList<DepartmentInsurance> medicareList = new ArrayList<DepartmentInsurance>();
    List<WardInfo> surgeryList = new ArrayList<WardInfo>();
    List<DepartmentVisit> inpatientList = new ArrayList<DepartmentVisit>();
    int departmentOperationNum = 0;
    /**
     * resetData sets this back to 0 and writes it into the operation row as the count followed by
     * the unit text.
     */
    int operationNum = 0;
    ProgressDialog progressDialog;
    /**
     * Month is zero-based to match DatePickerDialog, while year and day are taken as written in
     * selectedDate.
     */
    int year, month, day;

    /**
     * Filled from IndexActivity.departmentList in onCreate; loadSurgeryList indexes it with
     * selectedDepartIndex, so it must hold that index before the call.
     */
    List<DepartmentItem> departments = new ArrayList<DepartmentItem>();
    /**
     * Holds departments whose ichooseItem is "0" or "2"; the inpatient list below takes "1" or
     * "2", so a "2" department sits in both.
     */
    List<DepartmentItem> outpatientDepartments = new ArrayList<DepartmentItem>();
    List<DepartmentItem> inpatientDepartments = new ArrayList<DepartmentItem>();
    int selectedDepartIndex = 0;

    /**
     * Each handler is built with this activity so it can reach the views and lists above;
     * overviewCallback answers loadOverview and surgeryCallback answers loadSurgeryList.
     */
    private Callback<ApiResponse<ItemGroupList>> overviewCallback = new DepartmentIncomeCallback(this);

    Callback<ApiResponse<DepartmentSeries>> departmentSeriesCallback = new InsuranceCallback(this);

    Callback<ApiResponse<ChartSeries>> seriesCallback = new InHospitalCallback(this);

    Callback<ApiResponse<ChartData>> outpatientCallback = new OutpatientCallback(this);

    Callback<ApiResponse<ChartData>> occupancyRateCallback = new OccupancyRateCallback(this);

    Callback<ApiResponse<ChartData>> surgeryCallback = new InformationOverviewCallback(this);

    private void initViews() {

        //Title
        setActionBarTitle("信息一览表");
        // Each of the three LoadingMoreView rows gets an icon, a title, a detail Intent and its
        // initial list; resetData later hands them fresh lists through setData and
        // setInsuranceData.
        outpatientIncomeView = (LoadingMoreView) findViewById(R.id.myview_load_hospital_income);
        outpatientIncomeView.setIcon(R.mipmap.infor_hospital_totalincoming);
        outpatientIncomeView.setTitle("门诊收入");
        //门诊详细
        Intent outpatientIncomeIntent = new Intent(this, OutpatientIncomeActivity.class);
        outpatientIncomeView.setIntent(outpatientIncomeIntent);
        outpatientIncomeView.setMaxIndex(2);
        outpatientIncomeView.setData(incomeList);
        //住院收入
        inpatientIncomeView = (LoadingMoreView) findViewById(R.id.myview_load_inhospital_income);
        inpatientIncomeView.setIcon(R.mipmap.ic_index_income);
        inpatientIncomeView.setTitle("住院收入");
        //住院详细
        Intent inpatientIncomeIntent = new Intent(this, HospitalizedIncomeActivity.class);
        inpatientIncomeView.setIntent(inpatientIncomeIntent);
        inpatientIncomeView.setMaxIndex(2);
        inpatientIncomeView.setData(inpatientIncomeList);
        //medicare
        medicareView = (LoadingMoreView) findViewById(R.id.myview_load_health_insurance);
        medicareView.setIcon(R.mipmap.info_hospital_medician_people);
        medicareView.setTitle("医保患者");
        medicareView.setType(1);
        //调转医保患者界面
        Intent medicareIntent = new Intent(this, MedicarePatientsActivity.class);
        medicareView.setIntent(medicareIntent);
        medicareView.setMaxIndex(1);
        medicareView.setInsuranceData(medicareList);

        surgeryListView = (ListView) findViewById(R.id.lv_surgeryInfo);

        inpatientLayout = (LinearLayout) findViewById(R.id.ll_inhospital);
        inpatientNumText = (TextView) findViewById(R.id.tv_inhospital_num);
        inpatientNumText.setText("0人");
        
        inpatientListView = (ListView) findViewById(R.id.lv_inhospital);
        inpatientAdapter = new InHospitalAdapter(this, inpatientList);
        inpatientListView.setAdapter(inpatientAdapter);

        outpatientTitle = (TextView) findViewById(R.id.linetwo_title);
        outpatientCountText = (TextView) findViewById(R.id.linetwo_detail);
        outpatientCountText.setText("0人次");
        outpatientLayout = (LinearLayout) findViewById(R.id.linetwo);
        outpatientLayout.setOnClickListener(this);

        operationCountText = (TextView) findViewById(R.id.linefour_detail);
        operationCountText.setText("0台次");
        operationLayout = (LinearLayout) findViewById(R.id.linefour);

        rateTitle = (TextView) findViewById(R.id.linesix_title);
        rateText = (TextView) findViewById(R.id.linesix_detail);
        rateText.setText("0%");
        rateLayout = (LinearLayout) findViewById(R.id.linesix);
        rateLayout.setOnClickListener(this);

        backImage = (ImageView) findViewById(R.id.imageViewBack);
        showViews(backImage);

        dateText = (TextView) findViewById(R.id.tv_select_date);
        dateLayout = (LinearLayout) findViewById(R.id.ll_date_select);

        // An empty or shorter stored value makes the substring calls throw, so a full yyyyMMdd
        // date must already be saved under this key; month digits "03", for example, give month 2.
        selectedDate = UserPrefs.getString("lastestSelectDate", "");
        assert selectedDate != null;
        year = Integer.parseInt(selectedDate.substring(0, 4));
        month = Integer.parseInt(selectedDate.substring(4, 6)) - 1;
        day = Integer.parseInt(selectedDate.substring(6, 8));

        dateText.setText(DateUtils.toChineseDate(selectedDate));
        dateLayout.setOnClickListener(this);

    }

    /**
     * 门诊收入明细页面
     */
    private void openOutpatientIncome() {
        Intent intent = new Intent();
        intent.setClass(InformationOverviewActivity.this, OutpatientIncomeActivity.class);
        startActivity(intent);
    }

    /**
     * 在院人数
     */
    final void openInpatientNumber() {
        Intent intent = new Intent();
        intent.setClass(InformationOverviewActivity.this, HospitalizedNumberActivity.class);
        startActivity(intent);
    }

    /**
     * 门诊人次详情
     */
    private void openOutpatientNumber(){
        //指定科室
        String wardCode = UserPrefs.getString("outpatientWardDefault", "");
        // The outpatient default ward is written into both the outpatient and the all-ward
        // selection keys before OutpatientNumberActivity starts, replacing any earlier selection
        // there.
        UserPrefs.putString("outpatientWardSelect", wardCode);
        UserPrefs.putString("allWardSelect", wardCode);
        Intent intent = new Intent();
        intent.setClass(InformationOverviewActivity.this, OutpatientNumberActivity.class);
        startActivity(intent);
    }

    /**
     * 手术信息
     */
    final void openSurgeryInfo() {
        Intent intent = new Intent();
        intent.setClass(InformationOverviewActivity.this, SurgeryInformationActivity.class);
        startActivity(intent);
    }

    /**
     * 床位占用率
     */
    private void openBedOccupancy() {
        // allWardSelect is reset to the all-ward default every time, while the inpatient and
        // outpatient selections are overwritten only when their own default equals that code. With
        // all-ward default X, inpatient default X and outpatient default Y, only
        // hospitalizedWardSelect changes. Missing keys read as empty strings, so two missing
        // defaults count as equal.
        String allWardCode = UserPrefs.getString("allWardDefault", "");
        UserPrefs.putString("allWardSelect", allWardCode);
        String hspWardCode = UserPrefs.getString("hospitalizedWardDefault", "");
        assert allWardCode != null;
        if (allWardCode.equals(hspWardCode)) {
            UserPrefs.putString("hospitalizedWardSelect", allWardCode);
        }
        String oplWardCode = UserPrefs.getString("outpatientWardDefault", "");
        if (allWardCode.equals(oplWardCode)) {
            UserPrefs.putString("outpatientWardSelect", allWardCode);
        }

        Intent intent = new Intent();
        intent.setClass(InformationOverviewActivity.this, BedOccupancyRateActivity.class);
        startActivity(intent);
    }

    /**
     * Opens on the date last parsed into year, month and day; the chosen date is handled by
     * DatePickListener.
     */
    private void showDatePicker() {
        new DatePickerDialog(this, new DatePickListener(this),year,month,day).show();
    }

    /**
     * Each list field is replaced by a new empty list and handed to its view or to a new adapter,
     * so the rows and list views drop the previous date's data; the text rows return to zero.
     */
    private void resetData() {
        inpatientIncomeList = new ArrayList<DepartmentIncome>();
        inpatientIncomeView.setData(inpatientIncomeList);

        incomeList = new ArrayList<>();
        outpatientIncomeView.setData(incomeList);

        medicareList = new ArrayList<DepartmentInsurance>();
        medicareView.setNum("0人");
        medicareView.setInsuranceData(medicareList);

        inpatientList = new ArrayList<DepartmentVisit>();
        inpatientAdapter = new InHospitalAdapter(this, inpatientList);
        inpatientListView.setAdapter(inpatientAdapter);
        inpatientNumText.setText("0人");

        outpatientCountText.setText("0人次");

        rateText.setText("0.00%");

        operationNum = 0;
        operationCountText.setText(operationNum + "台次");
        surgeryList = new ArrayList<>();
        surgeryAdapter = new SurgeryAdapter(this, surgeryList);
        surgeryListView.setAdapter(surgeryAdapter);

    }


    /**
     * resetData runs first so stale figures disappear before the request; this request sends
     * selectedDate as stored, whereas loadSurgeryList sends it through DateUtils.nextDay.
     */
    final void loadOverview() {
        resetData();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("dateTime", selectedDate);
        HdmApi.fetchItemGroups(paramMap, overviewCallback);
    }

    /**
     * departments must hold an element at selectedDepartIndex, otherwise get throws; the request
     * sends itemCode "10", that department's childDepartCode and the date passed through
     * DateUtils.nextDay.
     */
    final void loadSurgeryList() {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("dateTime", DateUtils.nextDay(selectedDate));
        paramMap.put("itemCode", "10");
        paramMap.put("childDepartCode", departments.get(selectedDepartIndex).childDepartCode);
        HdmApi.fetchChartData(paramMap, surgeryCallback);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only views that registered this activity as listener reach here; in initViews these are
        // the outpatient visits row, the occupancy rate row and the date selector.
        switch (v.getId()) {
            case R.id.ll_date_select:
                showDatePicker();
                break;

            case R.id.linetwo:
                openOutpatientNumber();
                break;

            case R.id.linefour:
                openSurgeryInfo();
                break;

            case R.id.ll_inhospital:
                openInpatientNumber();
                break;

            case R.id.linesix:
                openBedOccupancy();
                break;

            case R.id.lineone:
                openOutpatientIncome();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_overview);

        // Must run before loadOverview, because resetData writes to the views bound here.
        initViews();

        departments.clear();
        outpatientDepartments.clear();
        inpatientDepartments.clear();

        if (IndexActivity.departmentList != null && IndexActivity.departmentList.size() > 0) {

            departments.addAll(IndexActivity.departmentList);
            for (DepartmentItem dict : IndexActivity.departmentList) {
                // equals is called on ichooseItem, so it must not be null; a "2" department joins
                // both lists, and any value other than "0", "1" or "2" joins neither.
                if (dict.ichooseItem.equals("0") || dict.ichooseItem.equals("2")) {
                    outpatientDepartments.add(dict);
                }
                if (dict.ichooseItem.equals("1") || dict.ichooseItem.equals("2")) {
                    inpatientDepartments.add(dict);
                }
            }

            // Shown only when there are departments to load, just before loadOverview starts the
            // first request.
            progressDialog = ProgressDialog.show(InformationOverviewActivity.this, getString(R.string.app_name), "正在加载数据,请稍候！");
            loadOverview();
        } else {

            // With no departments no request is sent, and every row keeps the zero text set in
            // initViews.
            showToast("当前用户没有数据");

        }
    }
}
