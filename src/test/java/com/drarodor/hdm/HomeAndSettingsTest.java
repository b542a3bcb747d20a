/*
 * Robolectric tests for the home screen and the screens reached from it: the grid, the banner
 * dots, personal settings, password change, chart type and ER index. Most tests log in through
 * Screens.home, click views, and then check what the app did: started activities, toasts, dialogs
 * and UserPrefs values. Screens.opened pops the next started intent from the activity's shadow, so
 * each check sees only the start that the click just before it caused. Values in UserPrefs steer
 * behaviour later in a test, as userType does for the first grid cell and charttype does for the
 * chart-type images.
 */
package com.drarodor.hdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.drarodor.hdm.activity.BedOccupancyRateActivity;
import com.drarodor.hdm.activity.ChartTypeSettingActivity;
import com.drarodor.hdm.activity.ERIndexActivity;
import com.drarodor.hdm.activity.HospitalizedIncomeActivity;
import com.drarodor.hdm.activity.HospitalizedNumberActivity;
import com.drarodor.hdm.activity.InformationOverviewActivity;
import com.drarodor.hdm.activity.MedicarePatientsActivity;
import com.drarodor.hdm.activity.MedicationRatioActivity;
import com.drarodor.hdm.activity.ModifyPasswordActivity;
import com.drarodor.hdm.activity.OutpatientIncomeActivity;
import com.drarodor.hdm.activity.OutpatientNumberActivity;
import com.drarodor.hdm.activity.PersonalSettingActivity;
import com.drarodor.hdm.activity.SuperInformationOverviewActivity;
import com.drarodor.hdm.activity.SurgeryInformationActivity;
import com.drarodor.hdm.activity.UserLoginActivity;
import com.drarodor.hdm.common.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeAndSettingsTest {

    /**
     * Returns the resource id that the shown drawable was created from, read through its shadow.
     * Pass true for views that show their image as a background, such as the banner dots, and
     * false for views that show it as their drawable.
     */
    private static int shownImage(ImageView image, boolean background) {
        return shadowOf(background ? image.getBackground() : image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void gridCellsOpenTheirScreens() throws Exception {
        Activity home = Screens.home("zhangsan");
        GridView grid = home.findViewById(R.id.gridview);
        // Expected targets in grid position order. The count check comes first, so an added or
        // missing cell fails before the loop indexes past either array.
        Class<?>[] screens = {InformationOverviewActivity.class, OutpatientIncomeActivity.class,
                HospitalizedIncomeActivity.class, SurgeryInformationActivity.class, OutpatientNumberActivity.class,
                HospitalizedNumberActivity.class, MedicationRatioActivity.class, MedicarePatientsActivity.class,
                BedOccupancyRateActivity.class};
        assertEquals(screens.length, grid.getCount());
        for (int i = 0; i < screens.length; i++) {
            // The view is null and the id equals the position. Because opened consumes the started
            // intent, every pass checks only its own cell's start.
            grid.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), Screens.opened(home));
        }

        // Changing userType without logging in again only works if the grid reads the preference
        // on each click. The test relies on that: cell 0 then opens the super overview instead of
        // the plain one.
        UserPrefs.putString("userType", "1");
        grid.performItemClick(null, 0, 0);
        assertEquals(SuperInformationOverviewActivity.class.getName(), Screens.opened(home));
    }

    @Test
    public void bannerDotFollowsThePageAndTopRightOpensSettings() throws Exception {
        Activity home = Screens.home("zhangsan");
        ViewGroup dots = home.findViewById(R.id.viewGroup);
        ((ViewPager) home.findViewById(R.id.guidePages)).setCurrentItem(2);

        // There is one dot per banner page. After setCurrentItem(2), dot 2 must carry the focused
        // image and dot 0 the plain one.
        assertEquals(3, dots.getChildCount());
        assertEquals(R.mipmap.page_indicator, shownImage((ImageView) dots.getChildAt(0), true));
        assertEquals(R.mipmap.page_indicator_focused, shownImage((ImageView) dots.getChildAt(2), true));

        // The top-right image on home opens personal settings. Screens.open also waits for any
        // loading dialog to close.
        Activity settings = Screens.open(home, R.id.imageViewReturn);
        assertEquals(PersonalSettingActivity.class, settings.getClass());
    }

    @Test
    public void personalSettingsShowTheUserAndQuitAsksFirst() throws Exception {
        Activity settings = Screens.open(Screens.home("zhangsan"), R.id.imageViewReturn);
        // The name and account shown come from what login stored for this user.
        assertEquals("个人信息", Screens.text(settings, R.id.actionBarTitle));
        assertEquals("张三", Screens.text(settings, R.id.tv_name));
        assertEquals("zhangsan", Screens.text(settings, R.id.tv_account));

        // Change password starts a screen, while check for updates only shows a toast.
        settings.findViewById(R.id.ll_change_password).performClick();
        assertEquals(ModifyPasswordActivity.class.getName(), Screens.opened(settings));
        settings.findViewById(R.id.ll_check_for_updates).performClick();
        assertEquals("暂无更新", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.quit).performClick();
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗?", shadowOf(quit).getMessage());
        // The negative button must close the dialog and leave the screen open. idleMainLooper runs
        // the posted work before isShowing and isFinishing are read.
        quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(quit.isShowing());
        assertFalse(settings.isFinishing());

        settings.findViewById(R.id.quit).performClick();
        // A second quit click shows a new dialog, which getLatestAlertDialog returns. Confirming
        // it finishes settings, clears userId and starts login.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(settings.isFinishing());
        assertNull(UserPrefs.getString("userId", null));
        assertEquals(UserLoginActivity.class.getName(), Screens.opened(settings));
    }

    @Test
    public void passwordScreenChecksItsFields() throws Exception {
        // Built directly without logging in; setup() carries the activity through create, start
        // and resume.
        Activity password = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        EditText old = password.findViewById(R.id.editTextOldPassword);
        EditText first = password.findViewById(R.id.editTextNewPassword);
        EditText again = password.findViewById(R.id.editTextNewPasswordAgain);

        // The repeat field is still empty, so confirming must give the empty-password toast.
        old.setText("123456");
        first.setText("abcdef");
        password.findViewById(R.id.comfirm).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        // The two new passwords differ in their last letter. That must give the mismatch toast and
        // show no dialog, so no submission starts.
        again.setText("abcdeg");
        password.findViewById(R.id.comfirm).performClick();
        assertEquals("新密码两次不一致", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // With matching passwords the screen shows its submitting progress dialog. The test checks
        // only that the dialog appears, not the result.
        again.setText("abcdef");
        password.findViewById(R.id.comfirm).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("正在递交,请稍候！", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    @Test
    public void chartTypeScreenStoresLineOrBar() throws Exception {
        // Set before the activity is created so that its first images reflect line: line shows its
        // shadow variant and bar its plain one.
        UserPrefs.putString("charttype", "line");
        Activity chartType = Robolectric.buildActivity(ChartTypeSettingActivity.class).setup().get();
        ImageView line = chartType.findViewById(R.id.imageline);
        ImageView bar = chartType.findViewById(R.id.imagebar);
        assertEquals(R.mipmap.chart_setting_type_one_shadow, shownImage(line, false));
        assertEquals(R.mipmap.chart_setting_type_two, shownImage(bar, false));

        // Each tap stores its type and swaps which image has the shadow.
        bar.performClick();
        assertEquals("bar", UserPrefs.getString("charttype", null));
        assertEquals(R.mipmap.chart_setting_type_one, shownImage(line, false));
        assertEquals(R.mipmap.chart_setting_type_two_shadow, shownImage(bar, false));

        line.performClick();
        assertEquals("line", UserPrefs.getString("charttype", null));
        assertEquals(R.mipmap.chart_setting_type_one_shadow, shownImage(line, false));
    }

    @Test
    public void erIndexHasItsTitleBarAndBackButton() {
        // Built directly, so the title and back button come from the activity's own setup; back
        // must finish it.
        Activity er = Robolectric.buildActivity(ERIndexActivity.class).setup().get();
        assertEquals("123", Screens.text(er, R.id.actionBarTitle));
        assertTrue(er.findViewById(R.id.imageViewBack).isShown());

        er.findViewById(R.id.imageViewBack).performClick();
        assertTrue(er.isFinishing());
    }
}
