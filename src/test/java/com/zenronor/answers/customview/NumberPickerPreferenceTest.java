/*
 * Tests the number-picker preference without a real settings screen. declared builds it from the
 * same attributes a layout would give (key "servings" and the picker dialog layout) and attaches
 * it to a PreferenceScreen, so it reads and writes that manager's shared preferences. bound
 * inflates the dialog layout and binds it the way the dialog does, giving the NumberPicker to
 * inspect. Tests then press the dialog buttons or set initial values and read the stored number
 * and the freshly bound picker.
 */
package com.zenronor.answers.customview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

import com.zenronor.answers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberPickerPreferenceTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /** The preference as a screen declares it, with the given stored value (null: none). */
    private NumberPickerPreference declared(Integer stored) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.key, "servings")
                .addAttribute(android.R.attr.dialogLayout, "@layout/number_picker_pref")
                .build();
        NumberPickerPreference preference = new NumberPickerPreference(activity, attrs);
        PreferenceManager manager = new PreferenceManager(activity, 0);
        if (stored != null) {
            // Written before the preference is attached, so it is already there to be read when
            // the preference joins the screen.
            manager.getSharedPreferences().edit().putInt("servings", stored).commit();
        }
        PreferenceScreen screen = manager.createPreferenceScreen(activity);
        // Attaching is what gives the preference its shared preferences; before this
        // getSharedPreferences would have none to use.
        screen.addPreference(preference);
        return preference;
    }

    private static NumberPicker bound(NumberPickerPreference preference) {
        // Each call inflates a new view, so a picker shows only what the preference restores, not
        // an earlier picker's state.
        View view = View.inflate(preference.getContext(), preference.getDialogLayoutResource(), null);
        preference.onBindDialogView(view);
        return view.findViewById(R.id.pref_num_picker);
    }

    @Test
    public void theDialogStartsAtTheStoredValueAndOkStoresThePick() {
        NumberPickerPreference preference = declared(30);
        NumberPicker picker = bound(preference);
        assertEquals(1, picker.getMinValue());
        assertEquals(100, picker.getMaxValue());
        assertEquals(30, picker.getValue());

        picker.setValue(55);
        // The negative button discards the pick 55: 30 stays stored.
        preference.onClick(null, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(30, preference.getSharedPreferences().getInt("servings", -1));
        preference.onClick(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals(55, preference.getSharedPreferences().getInt("servings", -1));
        // A newly bound picker starts from the stored 55, the same path a reopened dialog takes.
        assertEquals(55, bound(preference).getValue());
    }

    @Test
    public void theInitialValueComesFromANumberATextOrNothing() {
        NumberPickerPreference preference = declared(null);
        // Not restoring, the default 42 is used as given.
        preference.onSetInitialValue(false, 42);
        assertEquals(42, bound(preference).getValue());
        // Restoring with nothing stored falls back to the default; a text default "17" is read as
        // the number 17.
        preference.onSetInitialValue(true, "17");
        assertEquals(17, bound(preference).getValue());
        preference.onSetInitialValue(true, null);
        // With neither a stored value nor a default the picker sits at 1, its minimum.
        assertEquals(1, bound(preference).getValue());
    }
}
