/*
 * Checks CalendarAdapter's month grid. The static day_string list holds whole weeks that start on
 * Sunday, as yyyy-MM-dd dates, and it is padded with days from the months on either side. Cells
 * outside the month show grey. Because day_string is static, each monthOf call replaces the grid
 * the previous one built, so each assertGrid must follow its own monthOf.
 */
package com.zenronor.answers;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zenronor.answers.adapter.CalendarAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class CalendarAdapterTest {

    private static CalendarAdapter monthOf(int year, int month, int day) {
        // The month is zero-based, as in GregorianCalendar, so 1 is February and 0 is January.
        return new CalendarAdapter(RuntimeEnvironment.getApplication(), new GregorianCalendar(year, month, day));
    }

    private static void assertGrid(int cells, String first, String last) {
        assertEquals(cells, CalendarAdapter.day_string.size());
        assertEquals(first, CalendarAdapter.day_string.get(0));
        assertEquals(last, CalendarAdapter.day_string.get(cells - 1));
    }

    @Test
    public void gridsHoldWholeWeeksWithTheNeighbouringMonthsDays() {
        // Leap February 2024 starts on a Thursday: four January days lead, March 1 and 2 close.
        monthOf(2024, 1, 14);
        // 4 leading days plus 29 February days plus 2 trailing days make 35 cells.
        assertGrid(35, "2024-01-28", "2024-03-02");
        // February 1 sits at index 4, so the 29th is at 4 + 28 = 32.
        assertEquals("2024-02-29", CalendarAdapter.day_string.get(32));
        // January 2025 leads with the end of December 2024.
        monthOf(2025, 0, 20);
        // January 1 2025 is a Wednesday: 3 leading days plus 31 plus 1 trailing day make 35.
        assertGrid(35, "2024-12-29", "2025-02-01");
        // December 2024 starts on a Sunday, so nothing leads, and January 2025 closes it.
        monthOf(2024, 11, 3);
        // 0 leading days plus 31 plus 4 trailing days make 35.
        assertGrid(35, "2024-12-01", "2025-01-04");
        // February 2026 fills exactly four weeks.
        monthOf(2026, 1, 1);
        // The month starts on a Sunday and has 28 days, so there is nothing to pad.
        assertGrid(28, "2026-02-01", "2026-02-28");
    }

    @Test
    public void neighbouringMonthsDaysAreGreyAndTheSelectedDayIsKept() {
        CalendarAdapter adapter = monthOf(2024, 1, 14);
        // Keeps the day that was passed in, not the first of the month.
        assertEquals("2024-02-14", adapter.getCurrentDateString());
        GridView grid = new GridView(RuntimeEnvironment.getApplication());
        // Positions 3 and 33 are January 31 and March 1, which are grey; positions 4 and 32 are
        // February 1 and 29, which are black.
        int[] expected = {Color.GRAY, Color.BLACK, Color.BLACK, Color.GRAY};
        int[] positions = {3, 4, 32, 33};
        for (int i = 0; i < positions.length; i++) {
            View cell = adapter.getView(positions[i], null, grid);
            assertEquals(expected[i], ((TextView) cell.findViewById(R.id.date)).getCurrentTextColor());
        }
        assertEquals("29", ((TextView) adapter.getView(32, null, grid).findViewById(R.id.date)).getText().toString());
    }
}
