/*
 * Robolectric tests for the two overview screens opened from grid cell 0: the plain one for the
 * regular account and the super one for the second account. Screens.home logs in and loads home
 * before the cell is tapped, and Screens.settle waits until the loading dialog of the request
 * chain closes before anything is read. The tests check the order of requests the server received,
 * the figures and list rows shown, the expand and collapse of load-more lists, and the date
 * picker. They also check which screen each row opens and which ward keys it writes to UserPrefs
 * first. The ward codes match those that home stored from the department list.
 */
package com.drarodor.hdm;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.hdm.activity.BedOccupancyRateActivity;
import com.drarodor.hdm.activity.HospitalizedIncomeActivity;
import com.drarodor.hdm.activity.HospitalizedNumberActivity;
import com.drarodor.hdm.activity.MedicarePatientsActivity;
import com.drarodor.hdm.activity.OutpatientIncomeActivity;
import com.drarodor.hdm.activity.OutpatientNumberActivity;
import com.drarodor.hdm.activity.SurgeryInformationActivity;
import com.drarodor.hdm.activity.model.DepartmentIncome;
import com.drarodor.hdm.activity.model.DepartmentVisit;
import com.drarodor.hdm.activity.model.WardInfo;
import com.drarodor.hdm.common.DateUtils;
import com.drarodor.hdm.common.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class OverviewTest {

    /** The overview of user zhangsan (外科一病区, 内科门诊, 骨科), opened from the home grid. */
    private static Activity overview() throws Exception {
        // Cell 0 of the regular account's grid opens the plain overview.
        return Screens.fromGrid(Screens.home("zhangsan"), 0);
    }

    /**
     * Each load-more container holds its own lv_load_content list. Searching inside the container
     * picks the right one of several lists with that id.
     */
    private static ListView list(Activity activity, int loadingMoreViewId) {
        return (ListView) activity.findViewById(loadingMoreViewId).findViewById(R.id.lv_load_content);
    }

    @Test
    public void overviewRunsItsRequestChainAndShowsTheDaysFigures() throws Exception {
        StartApp.startServer();
        // The request count taken before opening the overview marks where this test's requests
        // begin.
        int before = Screens.requests().size();
        Activity overview = overview();

        List<String> requests = Screens.requests();
        // Skipping two entries past the mark leaves out the requests sent by login and home. List
        // equality checks both order and count, so the chain must send 100112, 100115 and 100114,
        // then 100111 with item codes 3, 6, 10, 10 and 10.
        assertEquals(Arrays.asList("100112", "100115", "100114", "100111/3", "100111/6", "100111/10", "100111/10", "100111/10"),
                requests.subList(before + 2, requests.size()));
        // The chain has ended once its loading dialog is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The date shown is the stored lastestSelectDate in Chinese form.
        assertEquals(DateUtils.toChineseDate(UserPrefs.getString("lastestSelectDate", "")), Screens.text(overview, R.id.tv_select_date));

        ListView outpatient = list(overview, R.id.myview_load_hospital_income);
        DepartmentIncome medicine = (DepartmentIncome) outpatient.getAdapter().getItem(0);
        // Field order: department name, billing income, billing odds, executive income, executive
        // odds.
        assertEquals(Arrays.asList("内科", "14.28", "39.57", "11.48", "27.15"), Arrays.asList(medicine.departmentName,
                medicine.billingIncome, medicine.billingOdds, medicine.executiveIncome, medicine.executiveOdds));
        DepartmentIncome surgery = (DepartmentIncome) list(overview, R.id.myview_load_inhospital_income).getAdapter().getItem(0);
        assertEquals("外科一病区", surgery.departmentName);
        assertEquals("26.16", surgery.billingIncome);
        // The insurance box shows its count with the person unit appended.
        assertEquals("324人", ((TextView) overview.findViewById(R.id.myview_load_health_insurance)
                .findViewById(R.id.tv_load_more_num)).getText().toString());

        assertEquals("54人", Screens.text(overview, R.id.tv_inhospital_num));
        ListView inpatients = overview.findViewById(R.id.lv_inhospital);
        // There are two inpatient rows; the first holds 29 patients.
        assertEquals(2, inpatients.getAdapter().getCount());
        assertEquals("29", ((DepartmentVisit) inpatients.getAdapter().getItem(0)).inHospital);
        assertEquals("486人次", Screens.text(overview, R.id.linetwo_detail));
        assertEquals("72.50%", Screens.text(overview, R.id.linesix_detail));

        assertEquals("13台次", Screens.text(overview, R.id.linefour_detail));
        ListView surgeries = overview.findViewById(R.id.lv_surgeryInfo);
        assertEquals(3, surgeries.getAdapter().getCount());
        String[] counts = new String[3];
        // Each surgery row becomes "title count", so one assertion checks both the names and the
        // order.
        for (int i = 0; i < 3; i++) {
            WardInfo ward = (WardInfo) surgeries.getAdapter().getItem(i);
            counts[i] = ward.title + " " + ward.num;
        }
        assertEquals(Arrays.asList("外科一病区 4", "内科门诊 7", "骨科 2"), Arrays.asList(counts));
    }

    @Test
    public void moreExpandsAListAndLessCollapsesIt() throws Exception {
        Activity overview = overview();
        View insurance = overview.findViewById(R.id.myview_load_health_insurance);
        ListView rows = list(overview, R.id.myview_load_health_insurance);
        TextView state = insurance.findViewById(R.id.tv_load_state);
        // The insurance list starts collapsed to one row under the more label.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("更多", state.getText().toString());

        // Tapping the bar shows all three rows and switches the label; a second tap restores one
        // row.
        insurance.findViewById(R.id.rl_load_more).performClick();
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("收起", state.getText().toString());

        insurance.findViewById(R.id.rl_load_more).performClick();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("更多", state.getText().toString());
    }

    @Test
    public void datePickerRefusesTodayAndBefore2013AndReloadsForAGoodDay() throws Exception {
        Activity overview = overview();

        // This also checks that today and 2012-12-31 are refused and that the shown date does not
        // change, before it picks two days ago.
        Screens.pickTheDayBeforeYesterday(overview);
        Calendar twoDaysAgo = Screens.daysAgo(2);
        // Calendar.MONTH is zero-based, hence the +1. The stored date uses the compact format.
        assertEquals(DateUtils.formatCompactDate(twoDaysAgo.get(Calendar.YEAR), twoDaysAgo.get(Calendar.MONTH) + 1,
                twoDaysAgo.get(Calendar.DAY_OF_MONTH)), UserPrefs.getString("lastestSelectDate", null));
        // Each figure changes for the new day, for example 54 to 58 inpatients, which shows the
        // screen reloaded.
        assertEquals("58人", Screens.text(overview, R.id.tv_inhospital_num));
        assertEquals("452人次", Screens.text(overview, R.id.linetwo_detail));
        assertEquals("92.50%", Screens.text(overview, R.id.linesix_detail));
        assertEquals("10台次", Screens.text(overview, R.id.linefour_detail));
    }

    @Test
    public void overviewRowsOpenTheirScreensWithTheWardSet() throws Exception {
        Activity overview = overview();

        // The head of each load-more box opens its detail screen.
        overview.findViewById(R.id.myview_load_hospital_income).findViewById(R.id.rl_item_head).performClick();
        assertEquals(OutpatientIncomeActivity.class.getName(), Screens.opened(overview));
        overview.findViewById(R.id.myview_load_health_insurance).findViewById(R.id.rl_item_head).performClick();
        assertEquals(MedicarePatientsActivity.class.getName(), Screens.opened(overview));

        overview.findViewById(R.id.linetwo).performClick();
        assertEquals(OutpatientNumberActivity.class.getName(), Screens.opened(overview));
        // The outpatient count row writes 0101 to both the outpatient and all-ward select keys
        // before starting its screen.
        assertEquals("0101", UserPrefs.getString("outpatientWardSelect", null));
        assertEquals("0101", UserPrefs.getString("allWardSelect", null));

        overview.findViewById(R.id.linesix).performClick();
        assertEquals(BedOccupancyRateActivity.class.getName(), Screens.opened(overview));
        // Bed occupancy writes the first inpatient ward, 0201, back into allWardSelect.
        assertEquals("0201", UserPrefs.getString("allWardSelect", null));

        ListView inpatients = overview.findViewById(R.id.lv_inhospital);
        // Row 1 is the second inpatient department, so hospitalizedWardSelect becomes 0301.
        inpatients.performItemClick(null, 1, 1);
        assertEquals(HospitalizedNumberActivity.class.getName(), Screens.opened(overview));
        assertEquals("0301", UserPrefs.getString("hospitalizedWardSelect", null));

        ListView surgeries = overview.findViewById(R.id.lv_surgeryInfo);
        // Row 1 of the surgery list is the outpatient department, 0101, which is written to both
        // the all-ward and outpatient select keys.
        surgeries.performItemClick(null, 1, 1);
        assertEquals(SurgeryInformationActivity.class.getName(), Screens.opened(overview));
        assertEquals("0101", UserPrefs.getString("allWardSelect", null));
        assertEquals("0101", UserPrefs.getString("outpatientWardSelect", null));
    }

    @Test
    public void superOverviewShowsTheSevenTotalsAndOpensEachRow() throws Exception {
        // Screens.home uses the other password for this account; cell 0 then shows the super
        // overview's totals.
        Activity overview = Screens.fromGrid(Screens.home("lisi"), 0);

        assertEquals("43.42万元", Screens.text(overview, R.id.tv_outpatient_income));
        assertEquals("70.72万元", Screens.text(overview, R.id.tv_hospitalized_income));
        assertEquals("1334人次", Screens.text(overview, R.id.tv_outpatient_num));
        assertEquals("33台次", Screens.text(overview, R.id.tv_surgery_information));
        assertEquals("74人", Screens.text(overview, R.id.tv_hospitalized_num));
        assertEquals("78.72%", Screens.text(overview, R.id.tv_bed_occupancy_rate));
        assertEquals("439人", Screens.text(overview, R.id.tv_medicare_patients));

        // The reload after the date pick changes the inpatient total from 74 to 72.
        Screens.pickTheDayBeforeYesterday(overview);
        assertEquals("72人", Screens.text(overview, R.id.tv_hospitalized_num));

        // Rows and screens are parallel arrays, checked pairwise in the order clicked.
        int[] rows = {R.id.ll_outpatient_income, R.id.ll_hospitalized_income, R.id.ll_outpatient_num,
                R.id.ll_surgery_information, R.id.ll_hospitalized_num, R.id.ll_bed_occupancy_rate, R.id.ll_medicare_patients};
        Class<?>[] screens = {OutpatientIncomeActivity.class, HospitalizedIncomeActivity.class, OutpatientNumberActivity.class,
                SurgeryInformationActivity.class, HospitalizedNumberActivity.class, BedOccupancyRateActivity.class,
                MedicarePatientsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            overview.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), Screens.opened(overview));
        }
        // After every row has been opened, allWardSelect holds 0201.
        assertEquals("0201", UserPrefs.getString("allWardSelect", null));
    }
}
