/*
 * One row of a recycled list of report e-mail addresses, bound to an Email through bind. Its child
 * views are assigned by EmailItemViewInflated, which then calls initViews once to wire the three
 * clicks. Each click passes the bound address to the optional listener and does nothing before the
 * first bind. The daily-report check box leaves the Email unchanged: it reports the purpose
 * bitmask with only the daily-report bit flipped and leaves saving to the listener.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.EmailPurposeMask;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Email;
import com.ixtefen.android.ocha.presentation.widget.ItemViewHolder;

/**
 * One report e-mail address: verify it (while unverified), toggle the daily report, delete it.
 */
public class EmailItemView extends LinearLayout implements ItemViewHolder.ItemBinder<Email> {

    public interface EmailActionListener {
        void onVerifyClick(String emailAddress);

        void onDeleteClick(String emailAddress);

        void onPurposeChanged(String emailAddress, long purpose);
    }

    OcTextView emailText;
    OcTextView verifyButton;
    View deleteButton;
    CheckBox dailyReportCheck;

    private Email email;
    private EmailActionListener listener;

    public EmailItemView(Context context) {
        super(context);
    }

    public void setEmailActionListener(EmailActionListener listener) {
        this.listener = listener;
    }

    void initViews() {
        verifyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && email != null) listener.onVerifyClick(email.email);
            }
        });
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && email != null) listener.onDeleteClick(email.email);
            }
        });
        dailyReportCheck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && email != null) {
                    // XOR flips just that bit and keeps the others. If the bit were 4, purposes 5
                    // would be sent as 1, and purposes 1 as 5.
                    listener.onPurposeChanged(email.email, email.purposes ^ EmailPurposeMask.EMAIL_PURPOSE_MASK_DAILY_REPORT.id);
                }
            }
        });
    }

    @Override
    public void bind(Email item, int position) {
        // Kept so that the click handlers, which are set once in initViews, act on whichever Email
        // is currently bound to this recycled row.
        email = item;
        emailText.setText(item.email);
        verifyButton.setVisibility(item.verified ? View.GONE : View.VISIBLE);
        // Checked whenever the daily-report bit is set, whatever other purpose bits are present.
        dailyReportCheck.setChecked((item.purposes & EmailPurposeMask.EMAIL_PURPOSE_MASK_DAILY_REPORT.id) != 0);
    }
}
