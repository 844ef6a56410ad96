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
    public void logsInAndOpensHome() {
        Intent home = logIn();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(USER_ID, PersistentUser.getUserID(context));
        assertEquals(1, context.getSharedPreferences("DinneranswersAppPreferencesCoookie", 0)
                .getStringSet("cookie", null).size());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edt_userName, "demo");
        type(login, R.id.edt_password, "wrong");
        click(login, R.id.tv_login);
        assertEquals("Invalid user name or password.", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
