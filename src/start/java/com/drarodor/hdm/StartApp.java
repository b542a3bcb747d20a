package com.drarodor.hdm;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.Callable;

import stub.server.HospitalApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its users do: the hospital API stand-in on a free port of this machine,
 * hdm.endpoint pointed at it, then the app from its manifest (its Application, then the launcher
 * activity) in Robolectric. It types the user and password of start.user and start.password into
 * the login screen, taps 登录, waits for the answers and prints what the login screen and the home
 * screen show. Run it with ./start.sh [user] [password].
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    public static HospitalApiServer server;
    private static int port;

    /** Starts the stand-in server once per run, or again on its port after stopServer. */
    public static void startServer() throws IOException {
        if (server == null) {
            server = HospitalApiServer.start(port, HospitalApiServer.DATA_FILE);
            // The assigned port is kept, so a start after stopServer binds the same port and
            // hdm.endpoint stays valid.
            port = server.port();
            // startServer must run before launch(), so the app reads the server's address.
            System.setProperty("hdm.endpoint", "http://127.0.0.1:" + port);
        }
    }

    public static void stopServer() {
        // This is only valid after startServer.
        server.stop();
        server = null;
    }

    /** The launcher activity of the manifest, created, started and resumed. */
    public static Activity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(launcher);
    }

    /** Brings up the activity that the given one started last. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return start(intent);
    }

    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, as a real launch does.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper, where the server's answers arrive, until done or ten seconds pass. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no answer within 10 s");
            }
            // The sleep lets the server threads answer. idle() then runs the callbacks that were
            // posted to the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts of the activity's shown views, one per line, passwords as they are shown. */
    public static String visibleTexts(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not shown hides its whole subtree, so children are not visited.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            TransformationMethod shown = text.getTransformationMethod();
            // The transformation is applied so that password fields print as they appear on
            // screen, not as typed.
            CharSequence value = shown == null ? text.getText() : shown.getTransformation(text.getText(), text);
            // Buttons are printed in brackets, for example "[登录]".
            texts.append(view instanceof Button ? "[" + value + "]" : new StringBuilder(value)).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void run() throws Exception {
        startServer();
        final Activity login = launch();
        ((TextView) login.findViewById(R.id.et_user_name)).setText(System.getProperty("start.user", "zhangsan"));
        ((TextView) login.findViewById(R.id.et_password)).setText(System.getProperty("start.password", "123456"));
        login.findViewById(R.id.btnLogin).performClick();
        // A started activity means login succeeded, and a toast means it failed. Either one ends
        // the wait.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        System.out.println("== " + login.getClass().getSimpleName() + " ==\n" + visibleTexts(login));
        // If no activity was started, login failed, and only the toast is printed.
        if (shadowOf(login).peekNextStartedActivity() == null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        Activity home = next(login);
        // This assumes the home screen shows a dialog while it loads, and waits until the latest
        // dialog has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        System.out.println("== " + home.getClass().getSimpleName() + " ==\n" + visibleTexts(home));
    }
}
