package com.ixtefen.android.ocha.commonui.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputFiltersTest {

    /**
     * Only this one filter is set, so the result shows that filter alone.
     */
    private EditText field(InputFilter filter) {
        EditText text = new EditText(RuntimeEnvironment.getApplication());
        text.setFilters(new InputFilter[] {filter});
        return text;
    }

    @Test
    public void percentageKeepsZeroToHundredWithTwoDecimals() {
        EditText text = field(new InputFilters.PercentageInputFilter());
        // The third decimal "5" is refused, which leaves "12.55".
        for (String key : new String[] {"1", "2", ".", "5", "5", "5"}) {
            text.append(key);
        }
        assertEquals("12.55", text.getText().toString());
        text.setText("");
        // The last "1" would make 101, which is above 100, so it is refused.
        for (String key : new String[] {"1", "0", "1"}) {
            text.append(key);
        }
        assertEquals("10", text.getText().toString());
    }

    @Test
    public void percentageKeepsAPointWhoseDeletionWouldPassHundred() {
        EditText text = field(new InputFilters.PercentageInputFilter());
        text.append("12.5");
        // Removing the point would give 125, above 100, so the filter refuses the deletion as
        // well.
        text.getText().delete(2, 3);
        assertEquals("12.5", text.getText().toString());
    }

    @Test
    public void decimalRefusesASecondPoint() {
        EditText text = field(new InputFilters.DecimalInputFilter());
        text.append("3.25");
        // A second point is refused, so the text keeps its single decimal point.
        text.append(".");
        assertEquals("3.25", text.getText().toString());
    }
}
