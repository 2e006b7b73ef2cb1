/*
 * Extends the number picker with a leading "none" entry and forwards each pick to a
 * SelectionListener. Positions are shifted down by one, so the first real option is reported as 0.
 */
package com.ixtefen.android.ocha.commonui.picker;

import java.util.ArrayList;

public class SelectionPicker extends BottomNumberPicker {

    public interface SelectionListener {
        void onNoneSelected();
        void onItemSelected(int option);
    }

    private SelectionListener listener2;

    public final void setListener(SelectionListener listener) {
        this.listener2 = listener;
    }

    @Override
    public void notifyListener(int position) {
        // Position 0 is the none entry added by addOptions. With no listener set, picks are
        // dropped.
        if (position == 0) {
            if (listener2 != null) {
                listener2.onNoneSelected();
            }
        } else {
            if (listener2 != null) {
                // For example, position 3 reports option 2, which is an index into the list passed
                // to addOptions.
                listener2.onItemSelected(position - 1);
            }
        }
    }

    /**
     * Appends to the existing items. The none text sits at position 0, as notifyListener assumes,
     * only when the list starts out empty.
     */
    public final void addOptions(String noneText, ArrayList<String> value) {
        getItems().add(noneText);
        getItems().addAll(value);
    }

}
