/*
 * Checks the shopping screen, which lists the ingredients of the user's planned recipes grouped
 * under grocery categories. openShopping plans each given recipe as today's dinner (courseTag "3")
 * and logs in, so the screen's first load sees them; list reads the built category views back as
 * text. Tests then add, remove and share items through the screen, or feed addView a response body
 * directly to check how amounts and an array of categories are drawn.
 */
package com.zenronor.answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ShoppingActivityTest extends AppTestBase {

    private ShoppingActivity openShopping(String... plannedRecipes) throws Exception {
        // Today in the yyyy-MM-dd form the backend requires; any other form is refused there.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        for (String recipe : plannedRecipes) {
            backend.plan(USER_ID, today, "3", recipe);
        }
        logIn();
        return launch(ShoppingActivity.class);
    }

    /** Each category as "name: item, item". */
    private static List<String> list(ShoppingActivity shopping) {
        List<String> categories = new ArrayList<>();
        ViewGroup loadView = shopping.findViewById(R.id.loadView);
        for (int i = 0; i < loadView.getChildCount(); i++) {
            ViewGroup category = (ViewGroup) loadView.getChildAt(i);
            ViewGroup items = category.findViewById(R.id.layout_sub);
            StringBuilder text = new StringBuilder(((TextView) category.findViewById(R.id.title)).getText() + ":");
            for (int k = 0; k < items.getChildCount(); k++) {
                // Items after the first are joined by ", ", so a category without items reads as
                // its name and a colon alone, like "Dairy:".
                text.append(k == 0 ? " " : ", ").append(((TextView) items.getChildAt(k).findViewById(R.id.journal_title)).getText());
            }
            categories.add(text.toString());
        }
        return categories;
    }

    private static void addItem(ShoppingActivity shopping, String ingredient, String category) {
        click(shopping, R.id.shopping_add);
        // Found by its add button, since the item dialog and the home dialogs share no other
        // marker here.
        Dialog dialog = HomeActivityTest.shownDialogWith(R.id.tv_additem);
        ((TextView) dialog.findViewById(R.id.edit_ingredient)).setText(ingredient);
        ((TextView) dialog.findViewById(R.id.edit_Category)).setText(category);
        dialog.findViewById(R.id.tv_additem).performClick();
        settle();
    }

    @Test
    public void listsThePlannedIngredientsByCategoryAddedUp() throws Exception {
        ShoppingActivity shopping = openShopping("101", "102");
        // Recipe 101 alone gives 2 cup tomatoes (see removesAnItem), so 102 adds the third cup;
        // the backend sums one item per name and unit. The expected text keeps a space for every
        // empty part, so 6 with no fraction and no unit reads "6   tortillas".
        assertEquals(List.of("Pantry: 1  lb pasta, 6   tortillas", "Produce: 3  cup tomatoes",
                "Dairy: 1/2 cup parmesan", "Meat: 1 1/2 lb chicken"), list(shopping));
    }

    @Test
    public void aServerErrorShowsNoList() throws Exception {
        logIn();
        backend.failWith(500);
        // An error body is not parsed into categories, so the screen stays empty instead of
        // failing.
        assertEquals(List.of(), list(launch(ShoppingActivity.class)));
    }

    @Test
    public void addsAnItemUnderAKnownCategoryOnly() throws Exception {
        ShoppingActivity shopping = openShopping("103");
        // Both refusals must happen before any request; an empty ingredient is checked before the
        // category name.
        int before = backend.requestCount();
        addItem(shopping, "", "Pantry");
        assertEquals("Please Enter Ingredient", toast());
        addItem(shopping, "napkins", "Toys");
        assertEquals("Please Select correct category", toast());
        assertEquals(before, backend.requestCount());

        addItem(shopping, "napkins", "Pantry");
        // A custom item has amount 0 and no unit, so it shows by name only, after the planned
        // items of its category.
        assertEquals(List.of("Dairy: 2  cup cream", "Pantry: 1/3 cup sugar, napkins"), list(shopping));
    }

    @Test
    public void removesAnItem() throws Exception {
        ShoppingActivity shopping = openShopping("101");
        // Pantry is the first category for recipe 101, and its first item is the pasta.
        ViewGroup pantry = (ViewGroup) ((ViewGroup) shopping.findViewById(R.id.loadView)).getChildAt(0);
        ((ViewGroup) pantry.findViewById(R.id.layout_sub)).getChildAt(0).findViewById(R.id.tv_delete).performClick();
        settle();
        // The whole Pantry category disappears once its only item is gone.
        assertEquals(List.of("Produce: 2  cup tomatoes", "Dairy: 1/2 cup parmesan"), list(shopping));
    }

    @Test
    public void sharesThePublicLinkOfTheList() throws Exception {
        ShoppingActivity shopping = openShopping("101");
        click(shopping, R.id.shopping_mail);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.username)).setText("friend@example.com");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent chooser = shadowOf(shopping).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
                .contains("https://dinneranswers.example/pub-shopping/list-7-"));
    }

    @Test
    public void rendersCatsAsAnArrayWithWholeAndFractionalAmounts() throws Exception {
        ShoppingActivity shopping = openShopping();
        // Categories arrive as an array here, unlike the backend's object keyed by category ID;
        // amount 1.25 is drawn as "1 1/4" and 0.5 as "1/2" with no whole part.
        shopping.addView("{\"items\":{\"cats\":[{\"grocName\":\"Bakery\",\"ingredients\":{"
                + "\"a\":{\"name\":\"flour\",\"amount\":\"1.25\",\"unit\":\"cup\",\"ingIDs\":[\"5\"],\"recipeIDS\":[\"9\"],\"ingID\":\"5\"},"
                + "\"b\":{\"name\":\"salt\",\"amount\":\"0.5\",\"unit\":\"tsp\",\"ingIDs\":[],\"recipeIDS\":[],\"ingID\":\"c1\"}}}],"
                + "\"grocery_cats\":{\"9\":\"Bakery\"}}}");
        assertEquals(List.of("Bakery: 1 1/4 cup flour, 1/2 tsp salt"), list(shopping));

        // A second body replaces the first list instead of adding to it, and the empty Dairy
        // category still gets its title.
        shopping.addView("{\"items\":{\"cats\":[{\"grocName\":\"Bakery\",\"ingredients\":{"
                + "\"a\":{\"name\":\"eggs\",\"amount\":\"2\",\"unit\":\"\",\"ingIDs\":[\"6\"],\"recipeIDS\":[\"9\"],\"ingID\":\"6\"}}},"
                + "{\"grocName\":\"Dairy\",\"ingredients\":{}}],\"grocery_cats\":{\"2\":\"Dairy\"}}}");
        assertEquals(List.of("Bakery: 2   eggs", "Dairy:"), list(shopping));
    }
}
