package com.zenronor.answers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zenronor.answers.holder.AllMenuplannerlist;
import com.zenronor.answers.stubs.StandInBackend;
import com.zenronor.answers.stubs.StartApp;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app's screens against the stand-in backend, which starts afresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The id the seeded user has on the backend; tests look up the backend's stored plans and
     * ratings by it.
     */
    protected static final String USER_ID = "7";
    protected StandInBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = StandInBackend.start();
        backend.reset();
        AllMenuplannerlist.removeAllMenuplannerlists();
    }

    protected static void settle() {
        StartApp.settle();
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so its views and
        // listeners are in place before settle.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, null);
    }

    /** Logs in as the seeded user through the login screen and returns the intent it starts. */
    protected static Intent logIn() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edt_userName, "demo");
        type(login, R.id.edt_password, "secret1");
        click(login, R.id.tv_login);
        // Pops the intent the login click started; this is null if the click started nothing.
        return shadowOf(login).getNextStartedActivity();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        // Null when no toast has been shown since Robolectric last reset its state.
        return ShadowToast.getTextOfLatestToast();
    }
}
