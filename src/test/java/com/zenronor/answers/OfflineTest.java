/*
 * Logs in while online, then reports no active network and walks every screen's network action in
 * turn: each must show a "Network Error" alert, and the backend's request count must not move, so
 * nothing, not even a proxy CONNECT, was sent.
 */
package com.zenronor.answers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class OfflineTest extends AppTestBase {

    private static void assertNetworkError() {
        assertEquals("Network Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Dismissed so the alert does not stay over the next screen the walk opens.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    @Test
    public void everyScreenShowsANetworkErrorAndSendsNothing() {
        // The login happens before the network goes away, so the later screens have a stored
        // session.
        logIn();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app's connectivity check sees as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int before = backend.requestCount();

        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edt_userName, "demo");
        type(login, R.id.edt_password, "secret1");
        click(login, R.id.tv_login);
        assertNetworkError();
        ForgotPasswordActivity forgot = launch(ForgotPasswordActivity.class);
        type(forgot, R.id.edit_email, "demo");
        click(forgot, R.id.btn_RECOVER);
        assertNetworkError();
        HomeActivity home = launch(HomeActivity.class);
        assertNetworkError();
        click(home, R.id.add_icon);
        assertNetworkError();
        click(home, R.id.email_icon);
        assertNetworkError();
        // The details screen loads the recipe named by the "recipeid" extra, here 101, as soon as
        // it opens.
        launch(DetailsActivity.class, new Intent().putExtra("recipeid", "101"));
        assertNetworkError();
        FavouriteActivity favourites = launch(FavouriteActivity.class);
        assertNetworkError();
        click(favourites, R.id.favourite_add);
        assertNetworkError();
        launch(ShoppingActivity.class);
        assertNetworkError();
        SettingsActivity settings = launch(SettingsActivity.class);
        type(settings, R.id.edit_currentpassword, "secret1");
        type(settings, R.id.edit_newpassword, "x");
        type(settings, R.id.edit_confirmpassword, "x");
        click(settings, R.id.btn_RECOVER);
        assertNetworkError();
        // Counted across the whole walk, so one request from any screen fails the test.
        assertEquals(before, backend.requestCount());
    }
}
