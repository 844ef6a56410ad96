/*
 * Drives the home screen's calendar and meal list against the backend. Tests seed plan entries or
 * add them through the add dialog, tap grid cells and buttons, and read back what the screen shows
 * through small static helpers. rows turns any list into comparable strings, tapItem and tapDay
 * click adapter positions, and shownDialogWith finds the dialog holding a given view; the shopping
 * tests reuse it. Several checks read shared static state, CalendarAdapter.day_string and
 * MyAppplication.selectedGridDate, which the screen rewrites as days and months change.
 */
package com.zenronor.answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenronor.answers.adapter.CalendarAdapter;
import com.zenronor.answers.adapter.MenuListAdapter;
import com.zenronor.answers.application.MyAppplication;
import com.zenronor.answers.model.Mymenucalender;
import com.zenronor.answers.stubs.StandInBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class HomeActivityTest extends AppTestBase {
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Taken once per test from the clock; tests build other days of the current month from its
     * "yyyy-MM-" prefix, so "2025-03-14" gives "2025-03-10" for the tenth.
     */
    private final String today = DAY.format(Calendar.getInstance().getTime());

    private HomeActivity openHome() {
        return launch(HomeActivity.class, logIn());
    }

    /** Each row of a list as "meal|recipe|course", or its text where the row has only one. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A fresh view per position (no view to recycle), so each row shows exactly what the
            // adapter binds now.
            View row = list.getAdapter().getView(i, null, list);
            TextView type = row.findViewById(R.id.type);
            // Meal rows carry a type view; dialog entry rows have none and are taken to be a bare
            // TextView, so any other row layout would fail this cast.
            rows.add(type == null ? ((TextView) row).getText().toString() : type.getText() + "|"
                    + ((TextView) row.findViewById(R.id.journal_title)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.commecnt_details)).getText());
        }
        return rows;
    }

    static void tapItem(AdapterView<?> list, int position) {
        // The row's position doubles as its id, so listeners that use either get the same number.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    static Dialog shownDialogWith(int viewId) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searched newest first, so when several showing dialogs contain the view, the latest one
        // wins; dismissed ones are skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(viewId) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** Picks course or cuisine `entry`, then its recipe `recipe`, then meal slot `meal` in the add dialog. */
    static void planThroughAddDialog(int entry, int recipe, int meal) {
        Dialog dialog = shownDialogWith(R.id.listview_main);
        tapItem((ListView) dialog.findViewById(R.id.listview_main), entry);
        tapItem((ListView) dialog.findViewById(R.id.listview_chaild), recipe);
        // Picking a recipe must close the course and cuisine dialog before the meal choice appears
        // as a separate alert list.
        assertTrue(!dialog.isShowing());
        // Meal index 2 plans dinner (courseTag "3") and index 0 breakfast, as the add test below
        // shows.
        tapItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), meal);
    }

    /** Taps the day's cell and returns the cell as the grid draws it afterwards. */
    static View tapDay(HomeActivity home, String date) {
        GridView grid = home.findViewById(R.id.gv_calendar);
        // Gives -1 if the date is not among the grid's cells, and getView then fails, so callers
        // must pick a day of the shown month.
        int position = CalendarAdapter.day_string.indexOf(date);
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, 0);
        settle();
        // Looked up and drawn again because the click can rebuild day_string, for example when the
        // cell belongs to a neighbouring month.
        return grid.getAdapter().getView(CalendarAdapter.day_string.indexOf(date), null, grid);
    }

    @Test
    public void tappingADayListsItsMealsAndMarksDaysWithMeals() throws Exception {
        String tenth = today.substring(0, 8) + "10";
        // Dinner is planned first, and the rows follow planning order rather than meal order, so
        // DINNER comes before BREAKFAST below.
        backend.plan(USER_ID, tenth, "3", "101");
        backend.plan(USER_ID, tenth, "1", "103");
        HomeActivity home = openHome();
        ListView list = home.findViewById(R.id.lv_main);
        assertEquals(0, list.getAdapter().getCount());

        View cell = tapDay(home, tenth);
        assertEquals(List.of("DINNER|Tomato Pasta|Main Dishes", "BREAKFAST|Panna Cotta|Desserts"), rows(list));
        // date_icon marks a day that has meals; the eleventh has none and shows it INVISIBLE, and
        // tapping it empties the list.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.date_icon).getVisibility());
        assertEquals(tenth, MyAppplication.selectedGridDate);
        // The header names the tapped day, for instance "Monday, March 10".
        assertEquals(new SimpleDateFormat("EEEE, MMMM dd", Locale.US).format(DAY.parse(tenth)),
                text(home, R.id.week_day_month));
        String eleventh = today.substring(0, 8) + "11";
        assertEquals(View.INVISIBLE, tapDay(home, eleventh).findViewById(R.id.date_icon).getVisibility());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void addsACoursesRecipeAndACuisinesRecipeToTheSelectedDay() throws Exception {
        HomeActivity home = openHome();
        click(home, R.id.add_icon);
        Dialog dialog = shownDialogWith(R.id.listview_main);
        assertEquals(List.of("Main Dishes", "Desserts", "Italian", "Mexican"),
                rows((ListView) dialog.findViewById(R.id.listview_main)));
        // Entry 0 is Main Dishes and its recipe 1 is Chicken Tacos (recID 102); meal 2 makes it
        // dinner.
        planThroughAddDialog(0, 1, 2);

        click(home, R.id.add_icon);
        // Entry 3 is Mexican, whose first recipe is also Chicken Tacos, planned here for
        // breakfast.
        planThroughAddDialog(3, 0, 0);

        assertEquals(List.of("DINNER|Chicken Tacos|Main Dishes", "BREAKFAST|Chicken Tacos|Main Dishes"),
                rows((ListView) home.findViewById(R.id.lv_main)));
        List<JSONObject> plan = backend.planOf(USER_ID);
        assertEquals(today, plan.get(0).getString("date"));
        // Tag "3" is the dinner picked first, and both entries are dated today, the day selected
        // when home opens.
        assertEquals("3", plan.get(0).getString("courseTag"));
        assertEquals("102", plan.get(1).getString("recID"));
    }

    /**
     * Opens the add dialog from addIcon while the server answers with an error, then again, and
     * asks for a second entry's recipes under an error after the first entry's have shown.
     */
    static void addDialogOutlastsServerErrors(StandInBackend backend, Activity screen, int addIcon) {
        // Static and given the screen and its add icon, so any screen showing the same add dialog
        // can run these checks.
        backend.failWith(500);
        click(screen, addIcon);
        Dialog dialog = shownDialogWith(R.id.listview_main);
        ListView entries = dialog.findViewById(R.id.listview_main);
        // Under a 500 the dialog still opens, with an empty entry list instead of failing.
        assertEquals(0, entries.getAdapter().getCount());
        dialog.findViewById(R.id.close).performClick();

        // 0 turns failures off again, so the next requests get normal answers.
        backend.failWith(0);
        click(screen, addIcon);
        dialog = shownDialogWith(R.id.listview_main);
        entries = dialog.findViewById(R.id.listview_main);
        tapItem(entries, 0);
        dialog.findViewById(R.id.rl_selected_text).performClick();
        // The error starts after entry 0's recipes were shown, so the check below proves they are
        // not left in place for entry 1.
        backend.failWith(500);
        tapItem(entries, 1);
        ListView recipes = dialog.findViewById(R.id.listview_chaild);
        assertTrue(recipes.getAdapter() == null || recipes.getAdapter().getCount() == 0);
    }

    @Test
    public void serverErrorsInTheAddDialogShowNoListAndNoOtherEntrysRecipes() {
        addDialogOutlastsServerErrors(backend, openHome(), R.id.add_icon);
    }

    @Test
    public void deletingARowRemovesItsEntry() throws Exception {
        backend.plan(USER_ID, today, "2", "101");
        backend.plan(USER_ID, today, "4", "103");
        HomeActivity home = openHome();
        ListView list = home.findViewById(R.id.lv_main);
        // The delete control sits inside the row, so it is clicked on a freshly built row 0, the
        // lunch entry for recipe 101.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_delete).performClick();
        settle();
        // Only the snack remains, both on screen and in the backend, which now holds a single
        // entry with recID 103.
        assertEquals(List.of("SNACK|Panna Cotta|Desserts"), rows(list));
        assertEquals("103", backend.planOf(USER_ID).get(0).getString("recID"));
        assertEquals(1, backend.planOf(USER_ID).size());
    }

    @Test
    public void sharesTheDaysPublicLinkOnlyWhenTheDayHasMeals() throws Exception {
        HomeActivity home = openHome();
        click(home, R.id.email_icon);
        // With nothing planned today the backend answers with status "empty", and the screen
        // starts no share.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Planned after home opened; the share request is made at click time, so it sees the new
        // entry.
        backend.plan(USER_ID, today, "3", "101");
        click(home, R.id.email_icon);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
                .contains("https://planner-api.example/pub-planner/7/" + today));
    }

    /** Both neighbour calendars start on a 31st, so a label that keeps the day of month rolls over. */
    @Test
    public void monthStepsTurnTheYearSelectTheFirstOfTheMonthAndNameItsNeighbours() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, logIn());
        // Set before setup so that creating the activity already starts from these calendars.
        controller.get().previousMonth = new GregorianCalendar(2025, Calendar.JANUARY, 31);
        controller.get().nextMonth = new GregorianCalendar(2025, Calendar.JANUARY, 31);
        HomeActivity home = controller.setup().get();
        settle();
        // Expected starts on the 1st, so stepping it by months never clamps a day; for example,
        // January 1 plus one month is February 1.
        Calendar expected = Calendar.getInstance();
        expected.set(Calendar.DAY_OF_MONTH, 1);
        assertNeighbourLabels(home, expected);
        SimpleDateFormat title = new SimpleDateFormat("MMMM yyyy", Locale.US);
        // Twelve steps forward always cross a year end, and each one also selects the 1st of the
        // shown month.
        for (int i = 0; i < 12; i++) {
            click(home, R.id.ll_next_month);
            expected.add(Calendar.MONTH, 1);
            assertEquals(title.format(expected.getTime()), text(home, R.id.tv_month));
            assertEquals(DAY.format(expected.getTime()), MyAppplication.selectedGridDate);
            assertNeighbourLabels(home, expected);
        }
        // Thirteen steps back return past the starting month to the one before it, crossing the
        // year again.
        for (int i = 0; i < 13; i++) {
            click(home, R.id.ll_prives_month);
            expected.add(Calendar.MONTH, -1);
            assertEquals(title.format(expected.getTime()), text(home, R.id.tv_month));
            assertNeighbourLabels(home, expected);
        }
    }

    private static void assertNeighbourLabels(HomeActivity home, Calendar shown) {
        SimpleDateFormat month = new SimpleDateFormat("MMMM", Locale.US);
        // Cloned so the caller's calendar stays on the shown month; -1 then +2 reaches the
        // previous month and then the next one.
        Calendar neighbour = (Calendar) shown.clone();
        neighbour.add(Calendar.MONTH, -1);
        assertEquals(month.format(neighbour.getTime()), text(home, R.id.tv_previous_month));
        neighbour.add(Calendar.MONTH, 2);
        assertEquals(month.format(neighbour.getTime()), text(home, R.id.tv_next_month));
    }

    @Test
    public void tappingTheLeadingDayOfThePreviousMonthStepsBackToIt() throws Exception {
        HomeActivity home = openHome();
        // Steps forward until the grid's first cell is not a 1st, that is, a trailing day of the
        // month before.
        while (CalendarAdapter.day_string.get(0).endsWith("-01")) {
            click(home, R.id.ll_next_month);
        }
        String firstCell = CalendarAdapter.day_string.get(0);
        GridView grid = home.findViewById(R.id.gv_calendar);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        settle();
        // Tapping that leading cell moves the calendar back to its month and selects that very
        // day.
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(DAY.parse(firstCell)), text(home, R.id.tv_month));
        assertEquals(firstCell, MyAppplication.selectedGridDate);
    }

    @Test
    public void mealNamesFollowTheCourseTag() {
        Vector<Mymenucalender> meals = new Vector<>();
        // Tag 7 is outside 1 to 4 and also shows SNACK, as the expected list ends.
        for (String tag : new String[]{"1", "2", "3", "4", "7"}) {
            Mymenucalender meal = new Mymenucalender();
            meal.setCourseTag(tag);
            meals.add(meal);
        }
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        // A plain ListView and Handler on the application context are enough, so the adapter is
        // tested without the home screen.
        list.setAdapter(new MenuListAdapter(list.getContext(), new Handler(), meals));
        List<String> names = new ArrayList<>();
        for (String row : rows(list)) {
            names.add(row.split("\\|")[0]);
        }
        assertEquals(List.of("BREAKFAST", "LUNCH", "DINNER", "SNACK", "SNACK"), names);
    }
}
