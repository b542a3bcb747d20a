/*
 * Robolectric tests for the login screen and the first load of home, run against the test server
 * that StartApp controls. Screens.loginAs fills both fields, taps login and waits until the
 * loading dialog closes. Each test then checks what was stored in UserPrefs, which toast appeared
 * and which activity was started. The server is started before every test, and the test that stops
 * it restarts it in a finally block so later tests still reach it.
 */
package com.drarodor.hdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.drarodor.hdm.activity.IndexActivity;
import com.drarodor.hdm.activity.UserLoginActivity;
import com.drarodor.hdm.common.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginAndHomeTest {

    @Before
    public void startServer() throws Exception {
        StartApp.startServer();
    }

    @Test
    public void goodUserIsSavedAndHomeOpens() throws Exception {
        // Good credentials for the regular account.
        Activity login = Screens.loginAs("zhangsan", "123456");

        assertEquals("zhangsan", UserPrefs.getString("userId", null));
        // Login must store the id, name, type and a default chart type, but never the password. It
        // must also write nothing under the =NETWORK= log tag.
        assertNull(UserPrefs.getString("userpsw", null));
        assertTrue(ShadowLog.getLogsForTag("=NETWORK=").isEmpty());
        assertEquals("张三", UserPrefs.getString("userName", null));
        assertEquals("0", UserPrefs.getString("userType", null));
        assertEquals("line", UserPrefs.getString("charttype", null));
        assertEquals(IndexActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        // A rejected login shows the server's message as a toast, starts nothing and stores no
        // user name.
        Activity login = Screens.loginAs("zhangsan", "654321");

        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(UserPrefs.getString("userName", null));
    }

    @Test
    public void unreachableServerShowsBusy() throws Exception {
        // With the server stopped, the request fails and the busy toast must appear. The finally
        // block restarts the server even if an assertion fails.
        StartApp.stopServer();
        try {
            Activity login = Screens.loginAs("zhangsan", "123456");
            assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(login).getNextStartedActivity());
        } finally {
            StartApp.startServer();
        }
    }

    @Test
    public void homeFetchesDepartmentsAndFillsOnlyEmptyWardKeys() throws Exception {
        // Preset before login to prove that home fills only empty ward keys and keeps this one.
        UserPrefs.putString("hospitalizedWardSelect", "0301");

        Activity home = Screens.home("zhangsan");

        assertEquals("科室管理", ((TextView) home.findViewById(R.id.actionBarTitle)).getText().toString());
        // The department fetch yields three entries.
        assertEquals(3, IndexActivity.departmentList.size());
        // 外科一病区 (inpatient only) comes first, 内科门诊 (outpatient only) second
        assertEquals("0201", UserPrefs.getString("allWardSelect", null));
        assertEquals("0201", UserPrefs.getString("allWardDefault", null));
        assertEquals("0101", UserPrefs.getString("outpatientWardSelect", null));
        assertEquals("0101", UserPrefs.getString("outpatientWardDefault", null));
        assertEquals("0301", UserPrefs.getString("hospitalizedWardSelect", null));
        assertNull(UserPrefs.getString("hospitalizedWardDefault", null));
    }

    @Test
    public void backAsksFirstAndHomeConfirmLogsOut() throws Exception {
        Activity login = StartApp.launch();
        // Back on login asks first; the negative button keeps login open.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗?", shadowOf(exit).getMessage());
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(exit.isShowing());
        assertFalse(login.isFinishing());

        Activity home = Screens.home("zhangsan");
        // On home, confirming the back dialog logs out: home finishes, userId is cleared and login
        // starts.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗?", shadowOf(logout).getMessage());
        logout.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(home.isFinishing());
        assertNull(UserPrefs.getString("userId", null));
        assertEquals(UserLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
