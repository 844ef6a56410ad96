/*
 * Checks the tab bar across all four screens. Each screen marks only its own tab and shows only
 * its own header controls. Tapping the current tab starts nothing, and tapping another tab starts
 * that tab's screen.
 */
package com.zenronor.answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;

public class BaseActivityTest extends AppTestBase {
    private static final int[] TABS = {R.id.tab_home, R.id.tab_shopping, R.id.tab_favourite, R.id.tab_settings};
    private static final int[] HEADER = {R.id.email_icon, R.id.add_icon, R.id.shopping_add, R.id.shopping_mail, R.id.favourite_add};

    /** Which tab is marked, and which header controls show: 0 Home, 1 Shopping, 2 Favourites, 3 Settings. */
    private static void assertMarked(Activity screen, int tab, int... shownControls) {
        for (int i = 0; i < TABS.length; i++) {
            assertEquals(i == tab, screen.findViewById(TABS[i]).isSelected());
        }
        // shownControls must list the visible controls in HEADER order, and the final count check
        // fails if fewer of them are visible than expected.
        int shown = 0;
        for (int control : HEADER) {
            if (screen.findViewById(control).getVisibility() == View.VISIBLE) {
                assertEquals(shownControls[shown++], control);
            }
        }
        assertEquals(shownControls.length, shown);
    }

    private static String tapTab(Activity screen, int tab) {
        click(screen, tab);
        // getNextStartedActivity removes the intent it returns, so each tap is checked on its own.
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachTabOpensItsScreenWhichMarksItself() throws Exception {
        // Launching Home with the intent from logIn makes it start as the logged-in user.
        HomeActivity home = launch(HomeActivity.class, logIn());
        assertMarked(home, 0, R.id.email_icon, R.id.add_icon);
        // Home marks tab 0, so tapping it starts nothing and the result is null.
        assertNull(tapTab(home, R.id.tab_home));
        assertEquals(ShoppingActivity.class.getName(), tapTab(home, R.id.tab_shopping));

        // The intent recorded above is not followed; each screen is launched fresh, and its
        // marking comes from its own start-up.
        ShoppingActivity shopping = launch(ShoppingActivity.class);
        assertMarked(shopping, 1, R.id.shopping_add, R.id.shopping_mail);
        assertEquals(FavouriteActivity.class.getName(), tapTab(shopping, R.id.tab_favourite));

        FavouriteActivity favourites = launch(FavouriteActivity.class);
        assertMarked(favourites, 2, R.id.favourite_add);
        assertEquals(SettingsActivity.class.getName(), tapTab(favourites, R.id.tab_settings));

        SettingsActivity settings = launch(SettingsActivity.class);
        assertMarked(settings, 3);
        assertEquals(HomeActivity.class.getName(), tapTab(settings, R.id.tab_home));
    }
}
