/*
 * Checks the password change on the settings screen. changePassword fills the current, new and
 * confirm fields and submits. A valid change is stored both locally and in the backend, so the
 * next login needs the new password; each invalid entry gets its own toast, and no request is
 * sent.
 */
package com.zenronor.answers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenronor.answers.utils.PersistentUser;

import org.junit.Test;

public class SettingsActivityTest extends AppTestBase {

    private SettingsActivity changePassword(SettingsActivity settings, String current, String next, String confirm) {
        type(settings, R.id.edit_currentpassword, current);
        type(settings, R.id.edit_newpassword, next);
        type(settings, R.id.edit_confirmpassword, confirm);
        // The submit button reuses the btn_RECOVER id also used on the recovery screen.
        click(settings, R.id.btn_RECOVER);
        return settings;
    }

    @Test
    public void changesThePasswordThatTheNextLoginNeeds() {
        logIn();
        SettingsActivity settings = changePassword(launch(SettingsActivity.class), "secret1", "newpass", "newpass");
        // The toast is the backend's reply, so a request was made and accepted.
        assertEquals("Your password has been changed.", toast());
        // The locally stored password follows the change, which matters because a stored login is
        // replayed on start.
        assertEquals("newpass", PersistentUser.getPassword(settings));
        assertEquals("", text(settings, R.id.edit_currentpassword));
        // The current and confirm fields are cleared after success.
        assertEquals("", text(settings, R.id.edit_confirmpassword));

        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edt_userName, "demo");
        type(login, R.id.edt_password, "newpass");
        click(login, R.id.tv_login);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void eachWrongEntryIsToldAndNothingIsSent() {
        logIn();
        SettingsActivity settings = launch(SettingsActivity.class);
        int before = backend.requestCount();
        changePassword(settings, "", "a", "a");
        assertEquals("Please enter current password", toast());
        changePassword(settings, "nope", "a", "a");
        // "nope" differs from the stored password; this check is local, as the unchanged request
        // count below proves.
        assertEquals("Please enter correct current password", toast());
        changePassword(settings, "secret1", "", "a");
        assertEquals("Please enter new password", toast());
        changePassword(settings, "secret1", "a", "");
        assertEquals("Please enter confirm password", toast());
        changePassword(settings, "secret1", "a", "b");
        // The checks run in this order, one per submit: current empty, current wrong, new empty,
        // confirm empty, mismatch.
        assertEquals("New password & confirm passowrd does not match", toast());
        assertEquals(before, backend.requestCount());
        assertEquals("secret1", PersistentUser.getPassword(settings));
    }
}
