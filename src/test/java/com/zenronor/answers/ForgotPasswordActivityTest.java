/*
 * Follows the login screen's forgot-password link into recovery and checks three things there: an
 * empty field is refused, a known or unknown username gets the backend's own reply as a toast, and
 * the back link finishes the screen.
 */
package com.zenronor.answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class ForgotPasswordActivityTest extends AppTestBase {

    @Test
    public void theLoginLinkOpensRecoveryWhichShowsTheServersMessage() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_forgot_password);
        // The recovery screen is launched from the intent the link actually started, so this fails
        // if the link opens anything else.
        ForgotPasswordActivity forgot = launch(ForgotPasswordActivity.class, shadowOf(login).getNextStartedActivity());

        click(forgot, R.id.btn_RECOVER);
        assertEquals("Please enter your username.", toast());

        type(forgot, R.id.edit_email, "demo");
        click(forgot, R.id.btn_RECOVER);
        // "demo" matches a seeded user by name, and the reply names that user's email address
        // rather than the typed text.
        assertEquals("Reset instructions were sent to demo@example.com.", toast());

        type(forgot, R.id.edit_email, "nobody");
        click(forgot, R.id.btn_RECOVER);
        assertEquals("No account matches nobody.", toast());

        click(forgot, R.id.backLogin);
        assertTrue(forgot.isFinishing());
    }
}
