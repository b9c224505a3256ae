/*
 * Gives each test a running app, a local StandInServer and helpers to drive screens. The server
 * starts once on port 18080 and stays in the static field for later tests in the JVM. The default
 * EventBus and the login flag are reset before every test. Screens are opened with start or next
 * and driven with click and find. waitFor pumps the main looper because server answers arrive on
 * other threads and are posted back. login chains these steps into a full SMS login.
 */
package com.ralnera.englishthinking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.aries.library.fast.util.SPUtil;
import com.ralnera.englishthinking.constant.GlobalVarConstants;
import com.ralnera.englishthinking.module.loginPage.LoginPageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server on the port that the app's settings
 * name, with a fresh EventBus and logged out; real drawing (native graphics) for the signature.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {
    protected static StandInServer server;

    @Before
    public void setUpApp() throws Exception {
        if (server == null) {
            server = StandInServer.start(18080);
        }
        // Clearing EventBus's static default makes the next getDefault build a new bus, so
        // subscribers and sticky events from an earlier test cannot reach this one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        GlobalVarConstants.isLogin = false;
    }

    /** Runs the main looper until the condition holds (answers come from the server's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // After 15 seconds the test fails with an AssertionError.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Idling runs the callbacks that network threads posted, which is what lets the
            // condition change; the 20 ms sleep gives those threads time between polls.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after success runs any work posted alongside it before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, resume and visible; the idle then runs
        // what those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The screen's next started activity, built and started as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // Each call removes the intent from the queue, so the next call sees a later start. A null
        // intent fails at the first test, before getComponent is reached.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        return start(type, intent);
    }

    /** Logs in by SMS through the login screen; returns the screen. */
    protected static LoginPageActivity login(String mobile) {
        LoginPageActivity login = start(LoginPageActivity.class, null);
        ((EditText) login.findViewById(R.id.et_username_input)).setText(mobile);
        click(login.findViewById(R.id.btn_msg_send));
        // The code must exist on the server and the button must show its sent text before the code
        // is typed.
        waitFor(() -> server.smsCode(mobile) != null
                && ((Button) login.findViewById(R.id.btn_msg_send)).getText().toString().startsWith("已发送"));
        ((EditText) login.findViewById(R.id.et_msgcode_input)).setText(server.smsCode(mobile));
        click(login.findViewById(R.id.btn_login_in));
        waitFor(login::isFinishing);
        return login;
    }

    protected static String stored(String key) {
        // Absent keys read as "", not null.
        return (String) SPUtil.get(App.getContext(), key, "");
    }

    /** A click as a finger gives it (ButterKnife's listeners drop a second click in one frame). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <V extends View> V find(View root, Class<V> type, String text) {
        // Searches depth-first with the parent before its children, and the first match wins. A
        // null text matches any view of the type; otherwise the view must be a TextView, Buttons
        // included, with exactly that text.
        if (type.isInstance(root) && (text == null
                || (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
