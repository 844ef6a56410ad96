/*
 * Drives DetailsActivity against the backend. The tests cover opening a recipe from a plan row,
 * rescaling ingredient amounts when the servings change, the server keeping the new count, the
 * favourite star following the server's reply, sending only ratings a user makes, and sharing the
 * recipe. They also cover how amounts are printed as wholes and fractions.
 */
package com.zenronor.answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DetailsActivityTest extends AppTestBase {

    private DetailsActivity open(String recipeID) {
        // DetailsActivity reads the recipe id as text from the recipeid extra.
        return launch(DetailsActivity.class, new Intent().putExtra("recipeid", recipeID));
    }

    private static int star(DetailsActivity details) {
        // Reads which drawable resource the star was last set from, which tells selected from
        // deselected.
        return shadowOf(((ImageView) details.findViewById(R.id.img_ratings)).getDrawable()).getCreatedFromResId();
    }

    private static void pickServings(DetailsActivity details, int servings) {
        click(details, R.id.servings_change);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker picker = dialog.findViewById(R.id.dialog_number_picker);
        // The picker spans 1 to 100; pressing OK applies the value, and settle lets the server
        // request finish.
        assertEquals(1, picker.getMinValue());
        assertEquals(100, picker.getMaxValue());
        picker.setValue(servings);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void aPlanRowOpensTheRecipeWithItsDetails() throws Exception {
        // Plans recipe 101 for the user on today's date, so Home's list has a row at position 0.
        backend.plan(USER_ID, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), "3", "101");
        HomeActivity home = launch(HomeActivity.class, logIn());
        ListView plan = home.findViewById(R.id.lv_main);
        // The row's layout_details part is the view that takes the tap that opens the recipe.
        plan.getAdapter().getView(0, null, plan).findViewById(R.id.layout_details).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();

        DetailsActivity details = launch(DetailsActivity.class, opened);
        assertEquals(View.VISIBLE, details.findViewById(R.id.root_view).getVisibility());
        assertEquals("Tomato Pasta", text(details, R.id.title_main));
        assertEquals("Pasta in a quick tomato sauce.", text(details, R.id.recipe_details));
        assertEquals("Boil the pasta. Simmer the sauce. Toss together.", text(details, R.id.tv_ingdetails_two));
        assertEquals("10 min", text(details, R.id.pertime));
        assertEquals("20 min", text(details, R.id.cook_time));
        assertEquals(View.VISIBLE, details.findViewById(R.id.layout_cook_time).getVisibility());
        assertEquals("4", text(details, R.id.servings));
        // Amounts at the base of 4 servings. Each line is the whole part, a space, the fraction
        // part, a space and the unit; a zero whole is left out, and an empty fraction leaves two
        // spaces.
        assertEquals("1  lb pasta\n2  cup tomatoes\n1/2 cup parmesan", text(details, R.id.tv_ingdetails));
        assertEquals(R.drawable.star_ratings_deselected, star(details));
        assertEquals(0f, ((RatingBar) details.findViewById(R.id.ratingBar)).getRating(), 0f);
    }

    @Test
    public void servingsRescaleFromTheRecipesBaseAndAreKeptByTheServer() {
        logIn();
        DetailsActivity details = open("101");
        pickServings(details, 6);
        assertEquals("6", text(details, R.id.servings));
        // 6 of 4 servings scales by 1.5, so 1 lb becomes 1 1/2, 2 cups become 3 and 1/2 cup
        // becomes 3/4.
        assertEquals("1 1/2 lb pasta\n3  cup tomatoes\n3/4 cup parmesan", text(details, R.id.tv_ingdetails));
        pickServings(details, 2);
        // Scaling starts from the base of 4 each time, not from the 6 last shown, so 2/4 gives
        // 1/2, 1 and 1/4.
        assertEquals("1/2 lb pasta\n1  cup tomatoes\n1/4 cup parmesan", text(details, R.id.tv_ingdetails));

        DetailsActivity again = open("101");
        // A fresh open shows the 2 servings the server kept, with the amounts already scaled.
        assertEquals("2", text(again, R.id.servings));
        assertEquals("1/2 lb pasta\n1  cup tomatoes\n1/4 cup parmesan", text(again, R.id.tv_ingdetails));
    }

    @Test
    public void theStarFlipsOnceTheServerConfirms() {
        logIn();
        DetailsActivity details = open("102");
        click(details, R.id.img_ratings);
        // The toast confirms the server accepted the change before the star is checked.
        assertEquals("Added to your favourites.", toast());
        assertEquals(R.drawable.star_ratings_selected, star(details));
        // A fresh open of 102 also shows the star set, so the favourite is stored on the server
        // and not only on screen.
        assertEquals(R.drawable.star_ratings_selected, star(open("102")));
        click(details, R.id.img_ratings);
        assertEquals(R.drawable.star_ratings_deselected, star(details));
    }

    @Test
    public void aUsersRatingReachesTheServerButALoadedOneIsNotSent() {
        logIn();
        DetailsActivity details = open("101");
        RatingBar bar = details.findViewById(R.id.ratingBar);
        // fromUser true marks this as a user's change, which is sent to the server.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 3.5f, true);
        settle();
        assertEquals(3.5, backend.ratingOf("101", USER_ID), 0);

        int before = backend.requestCount();
        DetailsActivity again = open("101");
        assertEquals(3.5f, ((RatingBar) again.findViewById(R.id.ratingBar)).getRating(), 0f);
        // The details request and its tunnel only.
        assertEquals(before + 2, backend.requestCount());
    }

    @Test
    public void shareSendsTheRecipesPublicLink() {
        logIn();
        DetailsActivity details = open("103");
        details.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(details).getNextStartedActivity();
        // The share intent is wrapped in a chooser; the subject and text are on the inner intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Panna Cotta from Dinner Answers", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("https://recipes.example/pub-recipe/103"));
    }

    @Test
    public void ingredientsShowWholesAndFractionsAndABaseOfZeroChangesNothing() {
        logIn();
        DetailsActivity details = open("103");
        // The prep-time row is INVISIBLE rather than GONE, so it keeps its space.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.layout_pertime).getVisibility());
        assertEquals("2  cup cream\n1/3 cup sugar", text(details, R.id.tv_ingdetails));
        details.showIngredients(9);
        // The base count is 6: 2 × 9/6 = 3 cups, and 1/3 × 9/6 = 1/2.
        assertEquals("3  cup cream\n1/2 cup sugar", text(details, R.id.tv_ingdetails));
        details.showIngredients(12);
        // 12/6 doubles the base: 4 cups, and 2/3.
        assertEquals("4  cup cream\n2/3 cup sugar", text(details, R.id.tv_ingdetails));
        details.showIngredients(1);
        // 1/6 of the base: 2/6 prints as 1/3, and 1/3 × 1/6 prints as 1/18.
        assertEquals("1/3 cup cream\n1/18 cup sugar", text(details, R.id.tv_ingdetails));

        ((TextView) details.findViewById(R.id.servings)).setTag("0");
        // The base count comes from the servings view's tag; with a base of 0, showIngredients
        // leaves the last text as it was.
        details.showIngredients(6);
        assertEquals("1/3 cup cream\n1/18 cup sugar", text(details, R.id.tv_ingdetails));
    }
}
