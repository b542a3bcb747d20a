package com.drarodor.hdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Steps that the screen tests share: logging in, opening screens, picking dates, reading texts. */
final class Screens {
    private Screens() {
    }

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
        Activity home = StartApp.next(loginAs(user, user.equals("lisi") ? "654321" : "123456"));
        settle();
        return home;
    }

    /** Waits until the latest dialog, the loading dialog of the last request chain, is closed. */
    static void settle() throws Exception {
        StartApp.waitFor(() -> {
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

    static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** Picks the day in the screen's date dialog; returns the toast it shows, or null. */
    static String pickDate(Activity activity, Calendar day) throws Exception {
        ShadowToast.reset();
        activity.findViewById(R.id.ll_date_select).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    static Calendar daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -days);
        return day;
    }

    /** The requests sent so far, as "funcode" or "funcode/itemCode", read from the app's network log. */
    static List<String> requests() throws Exception {
        List<String> requests = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("=NETWORK=")) {
            if (item.msg.startsWith("---> HTTP GET")) {
                String json = URLDecoder.decode(item.msg.substring(item.msg.indexOf("/list/") + 6), "UTF-8");
                JsonObject request = new JsonParser().parse(json).getAsJsonObject();
                JsonObject args = request.getAsJsonObject("args");
                requests.add(request.get("funcode").getAsString()
                        + (args != null && args.has("itemCode") ? "/" + args.get("itemCode").getAsString() : ""));
            }
        }
        return requests;
    }
}
