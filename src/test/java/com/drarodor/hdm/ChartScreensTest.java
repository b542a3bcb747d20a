/*
 * Drives the chart screens through the Screens helpers. Each test opens one screen from a
 * home-grid cell and checks its title, ward name, figures and week chart. It then picks another
 * ward and an earlier day, and checks that the figures change and that the ward choice lands under
 * the expected preference keys. Several expected figures cross-check each other, either across two
 * screens or as parts adding up to a headline.
 */
package com.drarodor.hdm;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.drarodor.hdm.activity.HospitalizedSurgeryActivity;
import com.drarodor.hdm.activity.OutpatientSurgeryActivity;
import com.drarodor.hdm.activity.model.NameCount;
import com.drarodor.hdm.common.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/** Each chart screen as user zhangsan (外科一病区, 内科门诊, 骨科) opens it, on yesterday's data of the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChartScreensTest {

    /**
     * Cell numbers index the home grid; the title assertions pin which screen each cell opens, for
     * example 1 for 门诊收入, 4 for 门诊人次 and 8 for 病床使用率.
     */
    private static Activity fromGrid(int cell) throws Exception {
        return Screens.fromGrid(Screens.home("zhangsan"), cell);
    }

    private static String text(Activity activity, int viewId) {
        return Screens.text(activity, viewId);
    }

    /**
     * Reads rows from the adapter rather than from drawn views, so rows scrolled off screen still
     * count; every item must be a NameCount, or the cast throws.
     */
    private static List<String> rows(Activity activity) {
        ListView list = activity.findViewById(R.id.lv_detail);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            NameCount row = (NameCount) list.getAdapter().getItem(i);
            rows.add(row.name + " " + row.num);
        }
        return rows;
    }

    @Test
    public void outpatientIncomeShowsBothChartsAndFigures() throws Exception {
        Activity income = fromGrid(1);
        assertEquals("门诊收入", text(income, R.id.actionBarTitle));
        assertEquals("内科门诊", text(income, R.id.tv_selected_name));
        // The figures come in value and unit pairs; the chart checks below get each headline
        // rounded to whole units, 14.28 to 14 and 11.48 to 11.
        assertEquals(Arrays.asList("14.28", "万元", "39.57", "%", "11.48", "万元", "27.15", "%"), Arrays.asList(
                text(income, R.id.tv_chart_top_num), text(income, R.id.tv_chart_top_unit),
                text(income, R.id.tv_chart_top_sub_num), text(income, R.id.tv_chart_top_sub_unit),
                text(income, R.id.tv_chart_bottom_num), text(income, R.id.tv_chart_bottom_unit),
                text(income, R.id.tv_chart_bottom_sub_num), text(income, R.id.tv_chart_bottom_sub_unit)));
        Screens.assertWeekChart(income.findViewById(R.id.view_line_chart_top), "14");
        Screens.assertWeekChart(income.findViewById(R.id.view_line_chart_bottom), "11");

        // Index 1 of this screen's list is 骨科, code 0301, and choosing it writes both
        // outpatientWardSelect and allWardSelect.
        Screens.chooseWard(income, 1);
        assertEquals("骨科", text(income, R.id.tv_selected_name));
        assertEquals("17.23", text(income, R.id.tv_chart_top_num));
        assertEquals("0301", UserPrefs.getString("outpatientWardSelect", null));
        assertEquals("0301", UserPrefs.getString("allWardSelect", null));

        // An earlier day must change the headline, which shows that the date pick triggers a new
        // request.
        Screens.pickTheDayBeforeYesterday(income);
        assertEquals("6.53", text(income, R.id.tv_chart_top_num));
    }

    @Test
    public void incomeAndDrugShareChartsLoadWhereTheDecimalSeparatorIsAComma() throws Exception {
        // Kept so that the finally block can restore it; otherwise later tests would run under a
        // comma-decimal default.
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma, yet the screens must still load and the
        // figure must still read 42.98 with a point.
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity home = Screens.home("zhangsan");
            Screens.assertWeekChart(Screens.fromGrid(home, 1).findViewById(R.id.view_line_chart_top), "14");
            Activity share = Screens.fromGrid(home, 6);
            Screens.assertWeekChart(share.findViewById(R.id.view_line_chart_bottom), "43");
            assertEquals("42.98", text(share, R.id.tv_chart_bottom_sub_num));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void inpatientIncomeShowsBothChartsAndFigures() throws Exception {
        Activity income = fromGrid(2);
        assertEquals("住院收入", text(income, R.id.actionBarTitle));
        assertEquals("外科一病区", text(income, R.id.tv_selected_name));
        // The sub-figures 35.69 and 42.98 reappear on the drug-share screen for the same ward.
        assertEquals(Arrays.asList("26.16", "35.69", "24.76", "42.98"), Arrays.asList(
                text(income, R.id.tv_chart_top_num), text(income, R.id.tv_chart_top_sub_num),
                text(income, R.id.tv_chart_bottom_num), text(income, R.id.tv_chart_bottom_sub_num)));
        Screens.assertWeekChart(income.findViewById(R.id.view_line_chart_top), "26");
        Screens.assertWeekChart(income.findViewById(R.id.view_line_chart_bottom), "25");

        Screens.chooseWard(income, 1);
        assertEquals("20.78", text(income, R.id.tv_chart_top_num));
        // Only hospitalizedWardSelect is checked for this inpatient screen.
        assertEquals("0301", UserPrefs.getString("hospitalizedWardSelect", null));

        Screens.pickTheDayBeforeYesterday(income);
        assertEquals("13.83", text(income, R.id.tv_chart_top_num));
    }

    @Test
    public void surgeryShowsItsCountsAndTrendAndOpensBothDetailScreens() throws Exception {
        Activity surgery = fromGrid(3);
        assertEquals("外科一病区", text(surgery, R.id.tv_selected_name));
        // The 4 outpatient and 11 inpatient operations add up to the headline 15.
        assertEquals("4台", text(surgery, R.id.tv_outpatient_surgery_num));
        assertEquals("11台", text(surgery, R.id.tv_hospitalized_surgery_num));
        assertEquals("15", text(surgery, R.id.tv_item_num));
        Screens.assertWeekChart(surgery.findViewById(R.id.view_line_chart), "15");

        Screens.chooseWard(surgery, 1);
        assertEquals("7", text(surgery, R.id.tv_item_num));
        // On this screen index 1 is code 0101, while on the outpatient lists index 1 is 0301, so
        // indices are per screen, not global.
        assertEquals("0101", UserPrefs.getString("allWardSelect", null));
        assertEquals("0101", UserPrefs.getString("outpatientWardSelect", null));

        Screens.pickTheDayBeforeYesterday(surgery);
        assertEquals("5台", text(surgery, R.id.tv_outpatient_surgery_num));

        // The two summary rows open their detail screens, and the class checks pin which screen
        // each one opens.
        assertEquals(OutpatientSurgeryActivity.class, Screens.open(surgery, R.id.ll_outpatient_surgery).getClass());
        assertEquals(HospitalizedSurgeryActivity.class, Screens.open(surgery, R.id.ll_hospitalized_surgery).getClass());
    }

    @Test
    public void surgeryShowsTheBarChartWhenChosen() throws Exception {
        Activity home = Screens.home("zhangsan");
        // The chart-type preference is set before the screen opens; the headline must read 15
        // whichever chart is shown.
        UserPrefs.putString("charttype", "bar");
        Activity surgery = Screens.fromGrid(home, 3);

        assertEquals(View.VISIBLE, surgery.findViewById(R.id.chart2).getVisibility());
        assertEquals(View.GONE, surgery.findViewById(R.id.view_line_chart).getVisibility());
        assertEquals("15", text(surgery, R.id.tv_item_num));
    }

    @Test
    public void outpatientSurgeryShowsChartAndDoctors() throws Exception {
        Activity surgery = Screens.open(fromGrid(3), R.id.ll_outpatient_surgery);
        assertEquals("门诊手术", text(surgery, R.id.actionBarTitle));
        assertEquals("内科门诊", text(surgery, R.id.tv_selected_name));
        assertEquals("7", text(surgery, R.id.tv_item_num));
        // The doctor rows, 4 and 3, add up to the headline 7.
        assertEquals(Arrays.asList("刘明 4", "陈静 3"), rows(surgery));
        Screens.assertWeekChart(surgery.findViewById(R.id.view_line_chart), "7");

        Screens.chooseWard(surgery, 1);
        assertEquals(Arrays.asList("郑涛 2"), rows(surgery));
        assertEquals("0301", UserPrefs.getString("outpatientWardSelect", null));

        Screens.pickTheDayBeforeYesterday(surgery);
        assertEquals("1", text(surgery, R.id.tv_item_num));
    }

    @Test
    public void inpatientSurgeryRestoresItsOwnWardAndShowsChartAndDoctors() throws Exception {
        Activity surgeryScreen = fromGrid(3);
        // The two keys disagree on purpose: the screen must follow hospitalizedWardSelect (0301,
        // 骨科) and ignore outpatientWardSelect.
        UserPrefs.putString("outpatientWardSelect", "0101");
        UserPrefs.putString("hospitalizedWardSelect", "0301");
        Activity surgery = Screens.open(surgeryScreen, R.id.ll_hospitalized_surgery);
        assertEquals("住院手术", text(surgery, R.id.actionBarTitle));
        assertEquals("骨科", text(surgery, R.id.tv_selected_name));
        assertEquals("4", text(surgery, R.id.tv_item_num));
        // The rows, 3 and 1, add up to the headline 4.
        assertEquals(Arrays.asList("王芳 3", "冯军 1"), rows(surgery));
        Screens.assertWeekChart(surgery.findViewById(R.id.view_line_chart), "4");

        Screens.chooseWard(surgery, 0);
        // Index 0 is 0201, with 11 operations, matching the 11台 inpatient figure of the surgery
        // summary.
        assertEquals("11", text(surgery, R.id.tv_item_num));
        assertEquals("0201", UserPrefs.getString("hospitalizedWardSelect", null));

        Screens.pickTheDayBeforeYesterday(surgery);
        assertEquals("6", text(surgery, R.id.tv_item_num));
    }

    @Test
    public void medicareShowsChartCountAndInsuranceList() throws Exception {
        Activity medicare = fromGrid(7);
        assertEquals("医保患者", text(medicare, R.id.actionBarTitle));
        assertEquals("51", text(medicare, R.id.tv_item_num));
        // The three insurance rows, 10 + 13 + 28, make up the headline 51.
        assertEquals(Arrays.asList("城镇职工医保 10", "城乡居民医保 13", "新农合 28"), rows(medicare));
        Screens.assertWeekChart(medicare.findViewById(R.id.view_line_chart), "51");

        // Index 2 here is 0301, and choosing it writes all three ward keys at once.
        Screens.chooseWard(medicare, 2);
        assertEquals("131", text(medicare, R.id.tv_item_num));
        assertEquals("0301", UserPrefs.getString("allWardSelect", null));
        assertEquals("0301", UserPrefs.getString("outpatientWardSelect", null));
        assertEquals("0301", UserPrefs.getString("hospitalizedWardSelect", null));

        Screens.pickTheDayBeforeYesterday(medicare);
        assertEquals("125", text(medicare, R.id.tv_item_num));
    }

    @Test
    public void inpatientsShowChartCountAdmittedAndDischarged() throws Exception {
        Activity inpatients = fromGrid(5);
        assertEquals("住院人数", text(inpatients, R.id.actionBarTitle));
        // The headline inpatient count comes first, then the admitted and discharged counts, each
        // followed by the 人 unit.
        assertEquals(Arrays.asList("29", "9人", "2人"), Arrays.asList(text(inpatients, R.id.tv_item_num),
                text(inpatients, R.id.tv_be_in_hospital_num), text(inpatients, R.id.tv_out_of_hospital_num)));
        Screens.assertWeekChart(inpatients.findViewById(R.id.view_line_chart), "29");

        Screens.chooseWard(inpatients, 1);
        assertEquals("25", text(inpatients, R.id.tv_item_num));
        assertEquals("0301", UserPrefs.getString("hospitalizedWardSelect", null));

        Screens.pickTheDayBeforeYesterday(inpatients);
        assertEquals(Arrays.asList("21", "6人", "9人"), Arrays.asList(text(inpatients, R.id.tv_item_num),
                text(inpatients, R.id.tv_be_in_hospital_num), text(inpatients, R.id.tv_out_of_hospital_num)));
    }

    @Test
    public void outpatientVisitsShowChartAndCount() throws Exception {
        Activity visits = fromGrid(4);
        assertEquals("门诊人次", text(visits, R.id.actionBarTitle));
        assertEquals("内科门诊", text(visits, R.id.tv_selected_name));
        assertEquals("486", text(visits, R.id.tv_item_num));
        Screens.assertWeekChart(visits.findViewById(R.id.view_line_chart), "486");

        Screens.chooseWard(visits, 1);
        assertEquals("386", text(visits, R.id.tv_item_num));
        assertEquals("0301", UserPrefs.getString("outpatientWardSelect", null));

        Screens.pickTheDayBeforeYesterday(visits);
        assertEquals("522", text(visits, R.id.tv_item_num));
    }

    @Test
    public void drugShareSwitchesBetweenInpatientAndOutpatient() throws Exception {
        Activity share = fromGrid(6);
        assertEquals("药占比", text(share, R.id.actionBarTitle));
        assertEquals("外科一病区", text(share, R.id.tv_selected_name));
        assertEquals("35.69", text(share, R.id.tv_chart_top_sub_num));
        assertEquals("42.98", text(share, R.id.tv_chart_bottom_sub_num));
        Screens.assertWeekChart(share.findViewById(R.id.view_line_chart_top), "36");
        Screens.assertWeekChart(share.findViewById(R.id.view_line_chart_bottom), "43");

        ((RadioGroup) share.findViewById(R.id.rg_type)).getChildAt(1).performClick();
        Screens.settle();
        // After the switch to the second radio button, the ward name and both percentages must
        // come from the outpatient side: the same 39.57 and 27.15 that the outpatient income
        // screen shows.
        assertEquals("内科门诊", text(share, R.id.tv_selected_name));
        assertEquals("39.57", text(share, R.id.tv_chart_top_sub_num));
        assertEquals("27.15", text(share, R.id.tv_chart_bottom_sub_num));

        Screens.chooseWard(share, 1);
        assertEquals("31.68", text(share, R.id.tv_chart_top_sub_num));
        assertEquals("0301", UserPrefs.getString("outpatientWardSelect", null));

        Screens.pickTheDayBeforeYesterday(share);
        assertEquals("38.46", text(share, R.id.tv_chart_top_sub_num));
        assertEquals("25.95", text(share, R.id.tv_chart_bottom_sub_num));
    }

    @Test
    public void bedOccupancyShowsChartRateAndBeds() throws Exception {
        Activity beds = fromGrid(8);
        assertEquals("病床使用率", text(beds, R.id.actionBarTitle));
        // 29 of 40 beds is 72.5%, shown as 72.50 with two decimals; the chart check gets 73.
        assertEquals(Arrays.asList("72.50", "29床", "40床"), Arrays.asList(text(beds, R.id.tv_item_num),
                text(beds, R.id.tv_bed_use), text(beds, R.id.tv_bed_all)));
        Screens.assertWeekChart(beds.findViewById(R.id.view_line_chart), "73");

        Screens.chooseWard(beds, 2);
        // 25 of 30 beds is 83.333%, shown as 83.33.
        assertEquals(Arrays.asList("83.33", "25床", "30床"), Arrays.asList(text(beds, R.id.tv_item_num),
                text(beds, R.id.tv_bed_use), text(beds, R.id.tv_bed_all)));
        assertEquals("0301", UserPrefs.getString("allWardSelect", null));

        Screens.pickTheDayBeforeYesterday(beds);
        // The rate keeps two decimals even when it is a whole number.
        assertEquals("70.00", text(beds, R.id.tv_item_num));
    }
}
