/*
 * Exercises the favourites screen. Recipes are made favourites through the details star and then
 * listed. Opening one and getting RESULT_OK back reloads the list. The tests also plan through the
 * header add dialog for today and through a row's icon on a picked date, which Home then shows.
 */
package com.zenronor.answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenronor.answers.adapter.CalendarAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FavouriteActivityTest extends AppTestBase {

    /**
     * Each recipe is starred by opening its details and tapping the star, so the server holds it
     * as a favourite before the favourites screen loads.
     */
    private FavouriteActivity openFavourites(String... favouriteRecipes) {
        logIn();
        for (String recipe : favouriteRecipes) {
            click(launch(DetailsActivity.class, new Intent().putExtra("recipeid", recipe)), R.id.img_ratings);
        }
        return launch(FavouriteActivity.class);
    }

    private static List<String> titles(FavouriteActivity favourites) {
        ListView list = favourites.findViewById(R.id.listView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(text(list.getAdapter().getView(i, null, list), R.id.tv_title));
        }
        return titles;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsFavouritesOpensOneAndReloadsOnReturn() {
        FavouriteActivity favourites = openFavourites("101", "103");
        assertEquals(List.of("Tomato Pasta", "Panna Cotta"), titles(favourites));

        HomeActivityTest.tapItem((ListView) favourites.findViewById(R.id.listView), 1);
        // Details is opened for a result, which lets favourites reload when it closes.
        ShadowActivity.IntentForResult opened = shadowOf(favourites).getNextStartedActivityForResult();
        assertEquals("103", opened.intent.getStringExtra("recipeid"));
        DetailsActivity details = launch(DetailsActivity.class, opened.intent);
        click(details, R.id.img_ratings);
        click(details, R.id.top_menu_btn);
        // Unstarring 103 and then pressing the top menu button finishes details with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

        // Feeding that result back makes favourites reload; after settle, 103 is gone from the
        // list.
        shadowOf(favourites).receiveResult(opened.intent, Activity.RESULT_OK, new Intent());
        settle();
        assertEquals(List.of("Tomato Pasta"), titles(favourites));
    }

    @Test
    public void plansACourseRecipeForToday() throws Exception {
        FavouriteActivity favourites = openFavourites();
        click(favourites, R.id.favourite_add);
        HomeActivityTest.planThroughAddDialog(1, 0, 3);
        assertEquals("Recipe added to your plan.", toast());
        // No date was picked in the add dialog, so the entry is planned for today; the backend's
        // first entry for the user holds its date, course tag and recipe id.
        JSONObject entry = backend.planOf(USER_ID).get(0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime()),
                entry.getString("date"));
        assertEquals("4", entry.getString("courseTag"));
        assertEquals("103", entry.getString("recID"));
    }

    @Test
    public void serverErrorsInTheAddDialogShowNoListAndNoOtherEntrysRecipes() {
        // Runs the shared check from HomeActivityTest against this screen's favourite_add control.
        HomeActivityTest.addDialogOutlastsServerErrors(backend, openFavourites(), R.id.favourite_add);
    }

    @Test
    public void aRowsIconPlansTheFavouriteOnAPickedDateThatHomeThenShows() throws Exception {
        FavouriteActivity favourites = openFavourites("102");
        ListView list = favourites.findViewById(R.id.listView);
        // The row's imgRight icon opens the plan dialog for that favourite.
        list.getAdapter().getView(0, null, list).findViewById(R.id.imgRight).performClick();
        Dialog dialog = HomeActivityTest.shownDialogWith(R.id.view_details);
        dialog.findViewById(R.id.rl_selected_text).performClick();
        Calendar picked = Calendar.getInstance();
        picked.add(Calendar.MONTH, 1);
        // A day in the next month, so Home has to page forward before it can show the day.
        picked.set(Calendar.DAY_OF_MONTH, 5);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The dialog shows the picked date in the pattern EEEE ,MMM dd, yyyy.
        assertEquals(new SimpleDateFormat("EEEE ,MMM dd, yyyy").format(picked.getTime()),
                ((TextView) dialog.findViewById(R.id.selected_text)).getText().toString());
        // Tapping a meal slot, here lunch, plans the recipe right away and closes the dialog.
        dialog.findViewById(R.id.tv_LUNCH).performClick();
        settle();
        assertEquals("Recipe added to your plan.", toast());
        assertTrue(!dialog.isShowing());

        // Dates are written yyyy-MM-dd in the US locale, the same form as the entries in
        // day_string.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(picked.getTime());
        HomeActivity home = launch(HomeActivity.class);
        // Pages Home forward until the static day_string grid holds the day; a grid also holds the
        // next month's first days, so paging can stop one month early.
        while (!CalendarAdapter.day_string.contains(day)) {
            click(home, R.id.ll_next_month);
        }
        HomeActivityTest.tapDay(home, day);
        assertEquals(List.of("LUNCH|Chicken Tacos|Main Dishes"), HomeActivityTest.rows((ListView) home.findViewById(R.id.lv_main)));
    }
}
