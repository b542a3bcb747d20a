/*
 * Robolectric tests of the start-up and login screen. The first test stores a user id and password
 * through UserPrefs before launching, then expects the login fields to be filled with them. The
 * second test presses login with empty fields and expects a toast that asks for the first missing
 * field.
 */
package com.drarodor.hdm;

import android.app.Activity;
import android.widget.EditText;

import com.drarodor.hdm.common.MyApplication;
import com.drarodor.hdm.common.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginScreenTest {

    @Test
    public void applicationOpensPreferencesAndLoginShowsSavedUser() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(UserPrefs.putString("userId", "zhangsan"));
        // The preferences are written before StartApp.launch so that the login screen already
        // finds them when it fills its fields.
        UserPrefs.putString("userpsw", "secret");

        Activity login = StartApp.launch();

        assertEquals("zhangsan", ((EditText) login.findViewById(R.id.et_user_name)).getText().toString());
        assertEquals("secret", ((EditText) login.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void loginAsksForTheMissingField() throws Exception {
        Activity login = StartApp.launch();
        EditText user = login.findViewById(R.id.et_user_name);
        EditText password = login.findViewById(R.id.et_password);

        // With both fields empty, the user-name toast is expected. Once a name is set, the
        // password toast follows and the password field stays empty, so each click reports only
        // the first missing field.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

        user.setText("zhangsan");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals("", password.getText().toString());
    }
}
