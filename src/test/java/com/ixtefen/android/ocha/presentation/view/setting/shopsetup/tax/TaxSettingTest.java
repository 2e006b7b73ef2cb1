/*
 * Exercises the tax list and its editor. An editor filled with 0 percent must keep its save button
 * disabled. Two taxes, one enabled and one disabled, are then saved through fresh editors opened
 * from the list. A newly built list must count exactly two more rows than before, so disabled
 * taxes are listed too.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import backend.SharedBackend;

import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ochapos.manager.th.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J22: from the shop setup menu, two taxes typed into the editor are saved and listed, one switched off; a 0 % tax cannot be saved. */
@RunWith(RobolectricTestRunner.class)
public class TaxSettingTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get(); // before the app reads ocha.server.url
    }

    @Test
    public void createsTwoTaxesAndRefusesZeroPercent() throws Exception {
        Screens.shopSetup().findViewById(R.id.oc_tab_taxes).performClick();
        TaxSettingActivity_ list = Screens.follow(TaxSettingActivity_.class);
        ManagerSession.settle(20);
        // The seed may already hold taxes, so the count is taken first and the final check is
        // relative to it.
        int before = ((RecyclerView) list.findViewById(R.id.oc_recyclerview_tax)).getAdapter().getItemCount();
        list.findViewById(R.id.oc_btn_add_tax).performClick();
        EditTaxActivity_ zero = Screens.follow(EditTaxActivity_.class);
        // This editor is never saved; only its disabled button is checked.
        type(zero, "Zero", "0", true);
        assertFalse("0 % refused", zero.findViewById(R.id.oc_btn_action).isEnabled());

        // Each entry holds a name, a percent and whether the tax is switched on; 2.5 covers a
        // decimal rate.
        for (String[] tax : new String[][]{{"Service tax", "7", "on"}, {"City tax", "2.5", "off"}}) {
            list.findViewById(R.id.oc_btn_add_tax).performClick();
            EditTaxActivity_ edit = Screens.follow(EditTaxActivity_.class);
            type(edit, tax[0], tax[1], "on".equals(tax[2]));
            assertTrue(edit.findViewById(R.id.oc_btn_action).isEnabled());
            edit.findViewById(R.id.oc_btn_action).performClick();
            // Waits for the editor to close, which happens only after its save, before the next
            // add.
            assertTrue("saved and closed", Screens.settleUntil(edit::isFinishing));
        }

        TaxSettingActivity_ again = Robolectric.buildActivity(TaxSettingActivity_.class).setup().get();
        ManagerSession.settle(30);
        Screens.show(again);
        // With two saves the count must be before + 2; for example, 1 seeded tax gives 3.
        assertEquals(before + 2, ((RecyclerView) again.findViewById(R.id.oc_recyclerview_tax)).getAdapter().getItemCount());
    }

    /**
     * Fills the three editor fields; the name is written through the row's inner text view, while
     * the percentage is a plain EditText.
     */
    private static void type(EditTaxActivity_ edit, String name, String percent, boolean on) {
        ((OcTitleEditRowView) edit.findViewById(R.id.oc_edit_tax_name)).getContentView().setText(name);
        ((EditText) edit.findViewById(R.id.oc_edit_tax_percentage)).setText(percent);
        ((OcTitleSwitchRowView) edit.findViewById(R.id.oc_switch_tax_enabled)).setChecked(on);
    }
}
