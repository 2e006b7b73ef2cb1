package com.ixtefen.android.ocha.presentation.view.staff;

/** Base of EditStaffActivity_: the screen logic lives in StaffEditActivity. */
public class EditStaffActivity extends StaffEditActivity {
}
