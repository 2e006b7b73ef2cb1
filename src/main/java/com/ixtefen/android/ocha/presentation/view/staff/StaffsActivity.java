package com.ixtefen.android.ocha.presentation.view.staff;

/** Base of StaffsActivity_: the screen logic lives in StaffListActivity. */
public class StaffsActivity extends StaffListActivity {
}
