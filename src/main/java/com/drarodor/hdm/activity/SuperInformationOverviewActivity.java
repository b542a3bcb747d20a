/*
 * Shows seven daily figures for the date stored in UserPrefs. Each figure starts at zero and is
 * then fetched through HdmApi.fetchInsuranceList with OverviewDataCallback. Tapping a figure
 * copies a default department code into the matching selection keys in UserPrefs before opening
 * that figure's detail screen. Those screens read the keys back, as OutpatientSurgeryActivity does
 * with outpatientWardSelect. Tapping the date opens a DatePickerDialog seeded from year, month and
 * day with OverviewDateSetListener, and loadData is non-private so it can run again for another
 * date.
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
import com.drarodor.hdm.activity.api.HdmApi;
import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.ListItemGroup;
import com.drarodor.hdm.common.DateUtils;
import com.drarodor.hdm.common.UserPrefs;

import java.util.HashMap;

import retrofit.Callback;

public class SuperInformationOverviewActivity extends BaseActivity {
    private LinearLayout outpatientIncomeLayout;
    private LinearLayout hospitalizedIncomeLayout;
    private LinearLayout outpatientNumLayout;
    private LinearLayout surgeryLayout;
    private LinearLayout bedRateLayout;
    private LinearLayout hospitalizedNumLayout;
    private LinearLayout medicareLayout;

    private ImageView backImage;

    /**
     * These text views and the date fields are package-visible, so classes in this package that
     * receive this activity can reach them.
     */
    TextView outpatientIncomeText;
    TextView hospitalizedIncomeText;
    TextView outpatientNumText;
    TextView surgeryText;
    TextView hospitalizedNumText;
    TextView bedRateText;
    TextView medicareText;
    TextView dateText;
    private LinearLayout dateLayout;

    String selectedDate;
    int year;
    int month;
    int day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_information_overview);
        initViews();
        // The dialog is shown before loadData sends the request and is kept in loadingDialog.
        loadingDialog = ProgressDialog.show(this,
                getString(R.string.app_name), "正在加载数据,请稍候！");
        loadData();
    }

    ProgressDialog loadingDialog;

    private void initViews() {
        setActionBarTitle("信息一览表");
        outpatientIncomeLayout = (LinearLayout) findViewById(R.id.ll_outpatient_income);
        outpatientIncomeLayout.setOnClickListener(this);
        outpatientIncomeText = (TextView) findViewById(R.id.tv_outpatient_income);
        outpatientIncomeText.setText("0.00万元");
        hospitalizedIncomeLayout = (LinearLayout) findViewById(R.id.ll_hospitalized_income);
        hospitalizedIncomeLayout.setOnClickListener(this);
        hospitalizedIncomeText = (TextView) findViewById(R.id.tv_hospitalized_income);
        hospitalizedIncomeText.setText("0.00万元");
        outpatientNumLayout = (LinearLayout) findViewById(R.id.ll_outpatient_num);
        outpatientNumLayout.setOnClickListener(this);
        outpatientNumText = (TextView) findViewById(R.id.tv_outpatient_num);
        outpatientNumText.setText("0人次");
        surgeryLayout = (LinearLayout) findViewById(R.id.ll_surgery_information);
        surgeryLayout.setOnClickListener(this);
        surgeryText = (TextView) findViewById(R.id.tv_surgery_information);
        surgeryText.setText("0台次");
        hospitalizedNumLayout = (LinearLayout) findViewById(R.id.ll_hospitalized_num);
        hospitalizedNumLayout.setOnClickListener(this);
        hospitalizedNumText = (TextView) findViewById(R.id.tv_hospitalized_num);
        hospitalizedNumText.setText("0人");
        bedRateLayout = (LinearLayout) findViewById(R.id.ll_bed_occupancy_rate);
        bedRateLayout.setOnClickListener(this);
        bedRateText = (TextView) findViewById(R.id.tv_bed_occupancy_rate);
        bedRateText.setText("0%");
        medicareLayout = (LinearLayout) findViewById(R.id.ll_medicare_patients);
        medicareLayout.setOnClickListener(this);
        medicareText = (TextView) findViewById(R.id.tv_medicare_patients);
        medicareText.setText("0人");
        backImage = (ImageView) findViewById(R.id.imageViewBack);
        showViews(backImage);

        dateText = (TextView) findViewById(R.id.tv_select_date);
        dateLayout = (LinearLayout) findViewById(R.id.ll_date_select);
        // Expects at least eight characters laid out as year, month and day; month is made
        // zero-based to match DatePickerDialog, which counts months from 0.
        selectedDate = UserPrefs.getString("lastestSelectDate", "");
        assert selectedDate != null;
        year = Integer.parseInt(selectedDate.substring(0, 4));
        month = Integer.parseInt(selectedDate.substring(4, 6)) - 1;
        day = Integer.parseInt(selectedDate.substring(6, 8));
        dateText.setText(DateUtils.toChineseDate(selectedDate));
        dateLayout.setOnClickListener(this);
    }

    /**
     * The two outpatient screens save the outpatient selection, the two inpatient screens save the
     * hospitalized one, and surgery, bed rate and medicare save the whole-hospital one. Each save
     * comes before startActivity so the new screen reads the updated keys.
     */
    private void gotoOutpatientIncome() {
        saveOutpatientWardSelection();
        Intent intent = new Intent();
        intent.setClass(this, OutpatientIncomeActivity.class);
        startActivity(intent);
    }

    private void gotoHospitalizedIncome() {
        saveHospitalizedWardSelection();
        Intent intent = new Intent();
        intent.setClass(this, HospitalizedIncomeActivity.class);
        startActivity(intent);
    }

    private void gotoHospitalizedNum() {
        saveHospitalizedWardSelection();
        Intent intent = new Intent();
        intent.setClass(this, HospitalizedNumberActivity.class);
        startActivity(intent);
    }

    private void gotoOutpatientNum() {
        saveOutpatientWardSelection();
        Intent intent = new Intent();
        intent.setClass(this, OutpatientNumberActivity.class);
        startActivity(intent);
    }

    private void gotoSurgery() {
        saveAllWardSelection();
        Intent intent = new Intent();
        intent.setClass(this, SurgeryInformationActivity.class);
        startActivity(intent);
    }

    private void gotoBedRate() {
        saveAllWardSelection();
        Intent intent = new Intent();
        intent.setClass(this, BedOccupancyRateActivity.class);
        startActivity(intent);
    }

    private void gotoMedicare() {
        saveAllWardSelection();
        Intent intent = new Intent();
        intent.setClass(this, MedicarePatientsActivity.class);
        startActivity(intent);
    }

    private void showDatePicker() {
        // Opens on the year, month and day parsed in initViews; the picked date is delivered to
        // OverviewDateSetListener.
        new DatePickerDialog(this, new OverviewDateSetListener(this), year, month,
                day).show();
    }
    private void resetStatistics() {
        outpatientIncomeText.setText("0.00万元");
        hospitalizedIncomeText.setText("0.00万元");
        outpatientNumText.setText("0人次");
        surgeryText.setText("0台次");
        hospitalizedNumText.setText("0人");
        bedRateText.setText("0.00%");
        medicareText.setText("0人");
    }

    /**
     * Created with the activity object, so it already exists when onCreate calls loadData.
     */
    private Callback<ApiResponse<ListItemGroup>> overviewCallback = new OverviewDataCallback(this);

    /**
     * Every figure is reset to zero first so values from a previously chosen date do not stay
     * visible; the request sends selectedDate unchanged and the stored userId as userCode.
     */
    final void loadData() {
        resetStatistics();
        HashMap<String, Object> params = new HashMap<>();
        params.put("dateTime", selectedDate);
        params.put("userCode", UserPrefs.getString("userId", ""));
        HdmApi.fetchInsuranceList(params, overviewCallback);
    }

    /** 设置门急诊默认科室值 */
    private void saveOutpatientWardSelection() {
        // Copies the outpatient default into both outpatientWardSelect and allWardSelect.
        String outpatientCurrentWard = UserPrefs.getString(
                "outpatientWardDefault", "");
        UserPrefs.putString("outpatientWardSelect",
                outpatientCurrentWard);
        UserPrefs.putString("allWardSelect",
                outpatientCurrentWard);
    }

    /** 住院默认选中科室值 */
    private void saveHospitalizedWardSelection() {
        // Same pattern for inpatient screens: the hospitalized default goes to
        // hospitalizedWardSelect and also overwrites allWardSelect.
        String hospitalizedCurrentWard = UserPrefs.getString(
                "hospitalizedWardDefault", "");
        UserPrefs.putString("hospitalizedWardSelect",
                hospitalizedCurrentWard);
        UserPrefs.putString("allWardSelect",
                hospitalizedCurrentWard);
    }

    /** 全院默认选中科室值 */
    private void saveAllWardSelection() {
        // allWardSelect always takes the whole-hospital default, while each per-area selection is
        // overwritten only when its own default equals it. With allWardDefault A and
        // hospitalizedWardDefault A, hospitalizedWardSelect becomes A, and an
        // outpatientWardDefault of B leaves outpatientWardSelect unchanged.
        String allWard = UserPrefs.getString("allWardDefault", "");
        UserPrefs.putString("allWardSelect", allWard);
        String hospitalizedCurrentWard = UserPrefs.getString(
                "hospitalizedWardDefault", "");
        assert allWard != null;
        if (allWard.equals(hospitalizedCurrentWard)) {
            UserPrefs.putString("hospitalizedWardSelect",
                    allWard);
        }
        String outpatientCurrentWard = UserPrefs.getString(
                "outpatientWardDefault", "");
        if (allWard.equals(outpatientCurrentWard)) {
            UserPrefs.putString("outpatientWardSelect",
                    allWard);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch then maps each row to its detail
        // screen or to the date picker, and unlisted ids do nothing here.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.ll_date_select:
            showDatePicker();
            break;
        case R.id.ll_outpatient_income:
            gotoOutpatientIncome();
            break;
        case R.id.ll_hospitalized_income:
            gotoHospitalizedIncome();
            break;
        case R.id.ll_outpatient_num:
            gotoOutpatientNum();
            break;
        case R.id.ll_surgery_information:
            gotoSurgery();
            break;
        case R.id.ll_hospitalized_num:
            gotoHospitalizedNum();
            break;
        case R.id.ll_bed_occupancy_rate:
            gotoBedRate();
            break;
        case R.id.ll_medicare_patients:
            gotoMedicare();
            break;
        }

    }

}
