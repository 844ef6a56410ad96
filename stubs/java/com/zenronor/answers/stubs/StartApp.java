/*
 * The app's start here, where Robolectric is its host: launches LoginActivity, the manifest's
 * launcher, with the stand-in backend running, logs in as the seeded user through the login
 * screen, opens the HomeActivity that the login starts and prints today's plan as it shows.
 * Run by the README's start command; its name keeps it out of the test runs.
 */
package com.zenronor.answers.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenronor.answers.HomeActivity;
import com.zenronor.answers.LoginActivity;
import com.zenronor.answers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInBackend.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("LoginActivity started; logging in as demo");
        ((TextView) login.findViewById(R.id.edt_userName)).setText("demo");
        ((TextView) login.findViewById(R.id.edt_password)).setText("secret1");
        login.findViewById(R.id.tv_login).performClick();
        settle();
        Intent next = shadowOf(login).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("the login opened no screen");
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        settle();
        View screen = home.getWindow().getDecorView();
        System.out.println(home.getClass().getSimpleName() + ": " + text(screen, R.id.tv_month) + ", "
                + text(screen, R.id.week_day_month));
        ListView plan = (ListView) home.findViewById(R.id.lv_main);
        System.out.println("Planned meals today: " + plan.getAdapter().getCount());
        for (int i = 0; i < plan.getAdapter().getCount(); i++) {
            View row = plan.getAdapter().getView(i, null, plan);
            System.out.println("  " + text(row, R.id.type) + ": " + text(row, R.id.journal_title) + " ("
                    + text(row, R.id.commecnt_details) + ")");
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper until no busy dialog shows: every screen shows one while its request
     * runs, so then every answer asked for has arrived.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (!(latest instanceof ProgressDialog) || !latest.isShowing()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the backend did not answer");
    }
}
