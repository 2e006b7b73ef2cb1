package com.ixtefen.android.ocha.presentation.view.staff;

/** Base of ChangePasswordActivity_: the screen logic lives in StaffPasswordActivity. */
public class ChangePasswordActivity extends StaffPasswordActivity {
}
