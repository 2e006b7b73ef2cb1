/*
 * Runs the shop screen that manages notification email addresses and the language those emails are
 * sent in. initViews builds a ShopEmailSettingPresenter, wires the language picker, the address
 * list and the input watcher, and then asks the presenter to load. The presenter reports back
 * through the ShopInfoView methods: setLoading toggles the spinner, showField fills the list and
 * showMessage sets the language row. The stored emailSettings list is replaced on each load and is
 * what isValidEmail checks new input against. Each user action sends the presenter only the one
 * changed address or language, never the whole list.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcButton;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Email;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.EmailSettings;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.base.BaseSettingActivity;
import com.ixtefen.android.ocha.presentation.widget.BaseItemAdapter;
import com.ixtefen.android.ocha.presentation.widget.OcListPickerActivity_;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShopEmailSettingActivity extends BaseSettingActivity implements ShopInfoView {

    OcActionBar actionBar;
    OcTitleContentRowView languageRow;
    OcEditText emailInput;
    OcButton saveButton;
    RecyclerView recyclerView;
    View loadingView;

    /**
     * Shared by every instance. Position 0 is English and position 1 is Thai, and both the picker
     * click handler and onLanguagePicked depend on this order.
     */
    private static final ArrayList<String> languageOptions = new ArrayList<>();

    static {
        languageOptions.add("English");
        languageOptions.add(getThaiLanguageName());
    }

    /**
     * Set only by showMessage. The picker preselects position 0 only for "en", so a null or any
     * other code preselects position 1.
     */
    private String languageCode;
    /**
     * Mirrors the spinner. The presenter reads it through isLoading before each request, so an
     * action taken while a request is running is dropped.
     */
    private boolean loading = false;

    private EmailSettings emailSettings;
    private ShopEmailSettingPresenter presenter;
    private EmailAdapter adapter;

    /**
     * One listener shared by every row the adapter creates. Each callback builds a request for
     * that single address.
     */
    private EmailItemView.EmailActionListener emailActionListener = new EmailItemView.EmailActionListener() {

        @Override
        public void onVerifyClick(String emailAddress) {
            // A verify sends no settings entry, only the address, which the presenter uses as the
            // setting key.
            presenter.submitEmailSettings(null, emailAddress);
        }

        @Override
        public void onDeleteClick(String emailAddress) {
            Email email = new Email();
            email.email = emailAddress;
            // A delete is sent as the same address with enabled false, and showField leaves
            // disabled entries out of the list.
            email.enabled = false;
            EmailSettings newEmailSetting = new EmailSettings();
            newEmailSetting.emails = new ArrayList<>();
            newEmailSetting.emails.add(email);

            presenter.saveEmailSettings(newEmailSetting);
        }

        @Override
        public void onPurposeChanged(String emailAddress, long purpose) {
            Email email = new Email();
            email.email = emailAddress;
            email.enabled = true;
            // The new purpose value replaces the old one, and enabled stays true so the row stays
            // visible.
            email.purposes = purpose;

            EmailSettings newEmailSetting = new EmailSettings();
            newEmailSetting.emails = new ArrayList<>();
            newEmailSetting.emails.add(email);

            presenter.saveEmailSettings(newEmailSetting);
        }
    };

    protected void initViews() {
        super.actionBar = actionBar;
        setupActionBar();
        // The presenter's use cases are injected from this component, so without it setup stops
        // here. The picker, list, watcher and initial load are then never set up.
        if (getScreenComponent() == null) {
            Logger2.log("UserComponent null");
            return;
        }
        presenter = new ShopEmailSettingPresenter(this);
        getScreenComponent().inject(presenter);

        languageRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedIdx = "en".equals(languageCode) ? 0 : 1;
                // 4097 is the request code handled by onLanguagePicked
                OcListPickerActivity_.intentBuilder(ShopEmailSettingActivity.this)
                        .title(getString(R.string.oc_title_email_language))
                        .options(languageOptions)
                        .singleChoice(true)
                        .selectedOption(selectedIdx)
                        .startForResult(4097);
            }
        });

        // Starts as an empty list so isValidEmail can run on typed text before the first load
        // returns.
        emailSettings = new EmailSettings();
        if (emailSettings.emails == null) {
            emailSettings.emails = new ArrayList<>();
        }

        adapter = new EmailAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                saveButton.setEnabled(isValidEmail(s.toString().trim()));
            }
        });

        // Load runs last because showField writes into the adapter created above.
        presenter.loadEmailSettings();
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    /**
     * Rejects empty or malformed text first. An empty or null list accepts any well-formed
     * address.
     */
    private boolean isValidEmail(String s) {
        if (TextUtils.isEmpty(s) || !UiUtils.isValidEmail(s)) {
            return false;
        }
        if (emailSettings.emails == null || emailSettings.emails.isEmpty()) {
            return true;
        }
        // an address that is already enabled cannot be added again
        for (Email email : emailSettings.emails) {
            // Deleted (disabled) entries are skipped, so a deleted address can be added again.
            if (!email.enabled) {
                continue;
            }
            if (email.email.equals(s)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        // GONE also frees the layout space, not just the pixels.
        loadingView.setVisibility(this.loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showField(EmailSettings emailSetting, String languageCode) {
        // A null payload leaves the current list, settings and language untouched.
        if (emailSetting == null) {
            return;
        }
        // Clearing first keeps a repeated load from adding duplicate rows.
        adapter.clearItems();
        this.emailSettings = emailSetting;
        showMessage(languageCode);

        if (this.emailSettings.emails == null) {
            this.emailSettings.emails = new ArrayList<>();
        }
        // Sorts the stored list in place by Email's natural order, so the rows and later
        // isValidEmail checks see that order.
        Collections.sort(this.emailSettings.emails);

        List<Email> enabledEmails = new ArrayList<>();
        for (Email email : this.emailSettings.emails) {
            if (email.enabled) {
                enabledEmails.add(email);
            }
        }

        adapter.addItems(enabledEmails);
    }

    @Override
    public void showMessage(String languageCode) {
        this.languageCode = languageCode;
        // For a null or empty code the row keeps its old text, although the field above has
        // already been overwritten.
        if (!TextUtils.isEmpty(this.languageCode)) {
            languageRow.setContent("en".equals(this.languageCode) ? "English" : getThaiLanguageName());
        }
    }

    // Result of the language picker: result code and the picked position.
    void onLanguagePicked(int resultCode, int idx) {
        if (resultCode == Activity.RESULT_OK) {
            // Position 0 maps to "en" and any other position maps to "th".
            String language = idx == 0 ? "en" : getDefaultLanguage();
            presenter.saveEmailLanguage(language);
        }
    }

    /**
     * Reads the trimmed input, clears the field (the watcher then disables Save), and submits a
     * one-entry list with the address as key. The field is cleared even if the presenter then
     * drops the request.
     */
    void onAddEmail() {
        Email email = new Email();
        email.enabled = true;
        email.email = emailInput.getText().toString().trim();
        emailInput.setText("");
        EmailSettings emailSettings = new EmailSettings();
        emailSettings.emails = new ArrayList<>();
        emailSettings.emails.add(email);
        presenter.submitEmailSettings(emailSettings, email.email);
    }

    private String getDefaultLanguage() {
        return "th";
    }

    private static String getThaiLanguageName() {
        return "ไทย";
    }

    /**
     * Each row is an EmailItemView that fills the width and reports its actions to the shared
     * emailActionListener. Rows are added and removed through BaseItemAdapter's addItems and
     * clearItems.
     */
    private class EmailAdapter extends BaseItemAdapter {

        @Override
        protected View createItemView(ViewGroup parent, int viewType) {
            return createEmailItem(parent, viewType);
        }

        protected EmailItemView createEmailItem(ViewGroup parent, int viewType) {
            EmailItemView emailItemView = EmailItemViewInflated.build(parent.getContext());
            emailItemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            emailItemView.setEmailActionListener(emailActionListener);
            return emailItemView;
        }
    }

}
