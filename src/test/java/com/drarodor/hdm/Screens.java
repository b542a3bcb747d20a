package com.drarodor.hdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarodor.hdm.common.DateUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Steps that the screen tests share: logging in, opening screens, picking dates, reading texts. */
final class Screens {
    private Screens() {
    }

    /**
     * Returns the login screen itself, not the one the login opens; callers pass it to
     * StartApp.next to get that one.
     */
    static Activity loginAs(String user, String password) throws Exception {
        Activity login = StartApp.launch();
        ((EditText) login.findViewById(R.id.et_user_name)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        settle();
        return login;
    }

    /** Logs in as a shipped user and brings up the home screen with its departments. */
    static Activity home(String user) throws Exception {
        StartApp.startServer();
        // One shipped user has a password of its own; every other shipped user logs in with the
        // shared one.
        Activity home = StartApp.next(loginAs(user, user.equals("lisi") ? "654321" : "123456"));
        // Waits again for the loading that the home screen starts, so its departments are there on
        // return.
        settle();
        return home;
    }

    /** Waits until the latest dialog, the loading dialog of the last request chain, is closed. */
    static void settle() throws Exception {
        StartApp.waitFor(() -> {
            // Only the latest dialog is checked, so an older one still open does not hold the
            // wait. Null means no dialog was shown at all.
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog == null || !dialog.isShowing();
        });
    }

    /** Taps the view and brings up the screen that it opens, loaded. */
    static Activity open(Activity from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        Activity next = StartApp.next(from);
        settle();
        return next;
    }

    /** Taps the home grid's cell and brings up the screen that it opens, loaded. */
    static Activity fromGrid(Activity home, int cell) throws Exception {
        ((GridView) home.findViewById(R.id.gridview)).performItemClick(null, cell, cell);
        Activity screen = StartApp.next(home);
        settle();
        return screen;
    }

    static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** Picks the day in the screen's date dialog; returns the toast it shows, or null. */
    static String pickDate(Activity activity, Calendar day) throws Exception {
        // Cleared first, so a toast from an earlier step is not taken for this pick's.
        ShadowToast.reset();
        activity.findViewById(R.id.ll_date_select).performClick();
        // The tap must leave a DatePickerDialog as the latest dialog, or this cast fails.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from 0, as updateDate takes them, so there is no shift here.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the button click posted to the main thread before settle() and the toast are
        // read.
        ShadowLooper.idleMainLooper();
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Checks the date rules of the screen's date dialog (today and days before 2013-01-01 refused),
     * then picks the day before yesterday, and waits for the screen to reload.
     */
    static void pickTheDayBeforeYesterday(Activity activity) throws Exception {
        String shown = text(activity, R.id.tv_select_date);
        // Today itself is refused, not only later days.
        assertEquals("选择日期不能为今天或今天以后的时间，请重新选择", pickDate(activity, daysAgo(0)));
        Calendar lastDay2012 = Calendar.getInstance();
        lastDay2012.set(2012, Calendar.DECEMBER, 31);
        assertEquals("选择日期不能为2013年1月1日之前的时间，请重新选择", pickDate(activity, lastDay2012));
        // Refused picks leave the shown date as it was.
        assertEquals(shown, text(activity, R.id.tv_select_date));

        Calendar day = daysAgo(2);
        pickDate(activity, day);
        // The shown date uses months counted from 1: for 5 March, MONTH is 2 and the label gets 3.
        assertEquals(DateUtils.formatChineseDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH)), text(activity, R.id.tv_select_date));
    }

    /** Chooses the ward at the index in the screen's ward popup and waits for the screen to reload. */
    static void chooseWard(Activity activity, int index) throws Exception {
        activity.findViewById(R.id.ll_selected).performClick();
        // The popup is not a dialog, so it is found through the application's shadow as the latest
        // popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView wards = popup.getContentView().findViewById(R.id.lv_select_item);
        wards.performItemClick(null, index, index);
        assertFalse(popup.isShowing());
        settle();
    }

    /** The chart's value labels: seven of this year's (colour now), seven of last year's (colour ago). */
    static void assertWeekChart(View chart, String selectedDaysValue) {
        // The two colours tell the series apart; text in any other colour is ignored.
        final int now = chart.getResources().getColor(R.color.now);
        final int ago = chart.getResources().getColor(R.color.ago);
        final List<String> thisYear = new ArrayList<>();
        final List<String> lastYear = new ArrayList<>();
        // Only this four-argument String overload of drawText is captured, so text drawn through
        // another overload is missed. The chart must be laid out first, because a zero width or
        // height makes createBitmap throw.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (paint.getColor() == now) {
                    thisYear.add(text);
                } else if (paint.getColor() == ago) {
                    lastYear.add(text);
                }
            }
        });
        assertEquals(7, thisYear.size());
        assertEquals(7, lastYear.size());
        // Index 6, the last of the seven, is the selected day's value.
        assertEquals(selectedDaysValue, thisYear.get(6));
    }

    /** The class name of the screen that the activity started last. */
    static String opened(Activity from) {
        // The intent is consumed, so a later call does not see it again; with none started, this
        // throws a NullPointerException.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    static Calendar daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        // Going back rolls over months and years: two days before 1 March in a non-leap year is 27
        // February.
        day.add(Calendar.DATE, -days);
        return day;
    }

    /** The requests that the stand-in server received so far, as "funcode" or "funcode/itemCode". */
    static List<String> requests() {
        List<String> requests = new ArrayList<>();
        for (String json : StartApp.server.received()) {
            // {"funcode":"f","args":{"itemCode":"i"}} gives "f/i"; without args or an itemCode it
            // gives just "f".
            JsonObject request = new JsonParser().parse(json).getAsJsonObject();
            JsonObject args = request.getAsJsonObject("args");
            requests.add(request.get("funcode").getAsString()
                    + (args != null && args.has("itemCode") ? "/" + args.get("itemCode").getAsString() : ""));
        }
        return requests;
    }
}
