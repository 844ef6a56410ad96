/*
 * Checks the login screen against the backend: a good login stores the user and session cookie and
 * opens home, a wrong password or a server error opens nothing, empty fields are refused before
 * any request, and stored credentials log in again on their own at launch.
 */
package com.zenronor.answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.zenronor.answers.utils.PersistentUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void logsInSavesTheSessionAndOpensHome() {
        Intent home = logIn();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Context context = RuntimeEnvironment.getApplication();
        // The user ID from the login reply is kept by PersistentUser for later screens.
        assertEquals(USER_ID, PersistentUser.getUserID(context));
        // Exactly one cookie is stored, the session the backend sets on login; later requests need
        // it, or the backend answers 401.
        assertEquals(1, context.getSharedPreferences("DinneranswersAppPreferencesCoookie", 0)
                .getStringSet("cookie", null).size());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edt_userName, "demo");
        type(login, R.id.edt_password, "wrong");
        click(login, R.id.tv_login);
        // The toast repeats the backend's message word for word.
        assertEquals("Invalid user name or password.", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aServerErrorOpensNothing() {
        backend.failWith(500);
        assertNull(logIn());
    }

    @Test
    public void emptyFieldsAskForThemAndSendNothing() {
        LoginActivity login = launch(LoginActivity.class);
        // The backend's request count before and after proves both refusals happen before anything
        // is sent.
        int before = backend.requestCount();
        click(login, R.id.tv_login);
        // The username is checked first; only once it is filled is the password asked for.
        assertEquals("Please enter your username.", toast());
        type(login, R.id.edt_userName, "demo");
        click(login, R.id.tv_login);
        assertEquals("Please enter your password.", toast());
        assertEquals(before, backend.requestCount());
    }

    @Test
    public void aStoredLoginLogsInAgainOnStart() {
        Context context = RuntimeEnvironment.getApplication();
        // These are the seeded credentials the other tests type, so the automatic login succeeds.
        PersistentUser.setUserName(context, "demo");
        PersistentUser.setPassword(context, "secret1");
        PersistentUser.setLogin(context);
        LoginActivity login = launch(LoginActivity.class);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
