/*
 * Drives the shop's membership settings screen: two switches turn membership and the point system
 * on or off, and rows set the spend reward rate, the redeem rate, the signup reward, point expiry
 * and the items that earn points. initViews builds the presenter, wires the rows according to edit
 * rights, fills the expiry labels, then asks the presenter to load presets, shop settings and
 * point rules. The presenter answers through showMembership (rate lists), showOptions (switches
 * and expiry) and refresh (row texts). Each picker returns through an onActivityResult handler
 * whose request code matches the one used to start it, and the handler turns the chosen index into
 * a presenter update.
 */
package com.ixtefen.android.ocha.presentation.view.membership.membersetting

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.ixtefen.android.ocha.commonui.util.ClickThrottle
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter
import com.ixtefen.android.ocha.commonui.util.UiUtils as CommonUiUtils
import com.ixtefen.android.ocha.commonui.util.RxTextUtils
import com.ixtefen.android.ocha.commonui.widget.OcActionBar
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointPayRewardRate
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRedeemForMoneyRate
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRulePayReward
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleRedeemForMoney
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPreset
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionChecker
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings
import com.ixtefen.android.ocha.domain.util.SessionManager2
import com.ixtefen.android.ocha.domain.util.StringUtils
import com.ixtefen.android.ocha.presentation.R.id as Id
import com.ixtefen.android.ocha.presentation.helper.UiUtils
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter
import com.ochapos.manager.th.R
import java.math.BigDecimal
import java.math.MathContext
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.OnActivityResult
import rx.Subscription

@EActivity(resName = "activity_member_setting")
open class MemberSettingActivity : BaseActivity(), MemberSettingView {
    private var memberSettingPresenter: MemberSettingPresenter? = null
    /**
     * Holds a month count (stored days divided by 30), which is then looked up in
     * expiryMonthOptions.
     */
    private var pointExpiryIndex: Int = 0
    private var amountSubscription: Subscription? = null
    /**
     * Set once in initViews; when false no picker listeners are attached and the rows are shown
     * disabled.
     */
    private var editable = false
    /**
     * True while the user is typing the signup reward, so refresh does not overwrite the text
     * being typed.
     */
    private var signupRewardEditing = false
    /**
     * Preset rates, plus the zero rate that setupPayRewardRule appends last; payRewardLabels and
     * payRewardSummaries share its indices.
     */
    private var payRewardRates = ArrayList<MemberPointPayRewardRate>()
    private var payRewardLabels = ArrayList<String>()
    private var payRewardSummaries = ArrayList<String>()
    /**
     * Point count used for a custom spend rate: the picker's custom price is the money needed for
     * this many points.
     */
    private var pointAwardBase: Long = 1
    private var redeemRates = ArrayList<MemberPointRedeemForMoneyRate>()
    private var redeemLabels = ArrayList<String>()
    private var redeemSummaries = ArrayList<String>()
    /**
     * Point count used for a custom redeem rate, in the same way as pointAwardBase.
     */
    private var redeemPointBase: Long = 1
    /**
     * Month choices in picker order; 0 means no expiry and is also the fallback for values not in
     * the list.
     */
    private val expiryMonthOptions = arrayListOf(1, 6, 12, 24, 0)
    private val expiryLabels = ArrayList<String>()
    private val expiryShortLabels = ArrayList<String>()
    /**
     * Every row click first checks clickGuard.isRejected and does nothing when it is set.
     */
    private val clickGuard = ClickThrottle()

    /**
     * Runs after the layout is bound; without screenComponent nothing is wired or loaded.
     */
    @AfterViews
    fun initViews() {
        if (screenComponent == null) {
            return
        }
        memberSettingPresenter = MemberSettingPresenter(this)
        screenComponent.injectMemberSettingView(memberSettingPresenter)

        loadingView = findViewById(R.id.oc_loading_spinner)
        findViewById<OcActionBar>(Id.oc_action_bar).setActionListener(object : OcActionBar.ActionListener {
            override fun onNavigate() {
                finish()
            }

            override fun onAction() {}
        })
        // Edit rights come from the explicit permission or, failing that, from being the owner of
        // a non-empty session.
        editable = (PermissionChecker.hasPermission(UserAction.ACTION_MEMBER_SETTING_EDIT)
                || !SessionManager2.isSessionEmpty() && SessionManager2.getSession().isOwner)
        if (editable) {
            findViewById<OcTitleSwitchRowView>(Id.oc_enable_membership_switch_row).setSwitchListener { buttonView, isChecked -> memberSettingPresenter?.setMembershipEnabled(isChecked) }
            findViewById<OcTitleSwitchRowView>(Id.oc_enable_point_system_switch_row).setSwitchListener { buttonView, isChecked -> memberSettingPresenter?.setPointSystemEnabled(isChecked) }
        } else {
            findViewById<OcTitleSwitchRowView>(Id.oc_enable_membership_switch_row).setSwitchEnabled(false)
            findViewById<OcTitleSwitchRowView>(Id.oc_enable_membership_switch_row).isEnabled = false
            findViewById<OcTitleSwitchRowView>(Id.oc_enable_point_system_switch_row).setSwitchEnabled(false)
            findViewById<OcTitleSwitchRowView>(Id.oc_enable_point_system_switch_row).isEnabled = false
            findViewById<OcTitleContentRowView>(Id.oc_member_pay_reward_rule_row).isEnabled = false
            findViewById<OcTitleContentRowView>(Id.oc_member_redeem_for_money_rule_row).isEnabled = false
            findViewById<OcTitleEditRowView>(Id.oc_signup_reward_rule_edit_row).isEnabled = false
            findViewById<OcTitleContentRowView>(Id.oc_point_expiry_row).isEnabled = false
        }

        // setupPointExpiry must run before the presenter loads settings, because showOptions
        // indexes expiryShortLabels.
        setupPointExpiry()
        setupItemIncludedRow()
        setupSignupRewardRule()

        // Results arrive later through showMembership, showOptions and refresh.
        memberSettingPresenter?.loadMemberPresets()
        memberSettingPresenter?.loadSettings()
        memberSettingPresenter?.loadMemberPointRules()
    }

    /**
     * Builds labels from the current payRewardRates and attaches the picker; called again by
     * showMembership after the label lists are cleared.
     */
    private fun setupPayRewardRule() {
        // The appended zero entry is always last, and index size - 1 is read as "disabled" by
        // notifyPayRewardRate and indexOfPayRewardRate.
        payRewardRates.add(MemberPointPayRewardRate(BigDecimal.ZERO, 0L))

        for (rate in payRewardRates) {
            // Only rates with a positive amount get a text; the zero entry and incomplete rates
            // show the disabled label.
            if (rate.money != null && rate.points != null && rate.money!! > BigDecimal.ZERO) {
                payRewardLabels.add(getString(R.string.oc_label_x_spent_to_y_point, CurrencyFormatter.formatAmount(rate.money), rate.points))
                payRewardSummaries.add(getString(R.string.om_label_x_spent_to_y_point, CurrencyFormatter.formatAmount(rate.money), rate.points))
            } else {
                payRewardLabels.add(getString(R.string.oc_label_disabled_set_duration_limit))
                payRewardSummaries.add(getString(R.string.oc_label_disabled_set_duration_limit))
            }
        }

        if (editable) {
            findViewById<OcTitleContentRowView>(Id.oc_member_pay_reward_rule_row).setOnClickListener {
                if (clickGuard.isRejected) {
                    return@setOnClickListener
                }
                val rule = memberSettingPresenter?.pointRewardRule
                // A result of -1 means the active rule matches no preset, so the picker is given
                // the rule's own price scaled to pointAwardBase.
                val selectedIndex = indexOfPayRewardRate(rule)
                var customPrice: BigDecimal? = null
                if (selectedIndex == -1) {
                    customPrice = calcPayRewardAmount(rule)
                }
                // Request code 4112 routes the result to onPayRateResult.
                MembershipPickerActivity_.intent(this@MemberSettingActivity)
                        .setTitle(getString(R.string.oc_label_set_award_rate))
                        .setShowCustomOption(true)
                        .setCustomHint(getString(R.string.oc_label_receive_x_point, pointAwardBase))
                        .setOptions(payRewardLabels)
                        .setSelectedIndex(selectedIndex)
                        .setCustomPrice(customPrice)
                        .startForResult(4112)
            }
        } else {
            // Read-only rows lose their content drawables.
            findViewById<OcTitleContentRowView>(Id.oc_member_pay_reward_rule_row).setContentDrawables(0, 0, 0, 0)
        }
    }

    /**
     * Same structure as setupPayRewardRule, for redeem rates; request code 4113 routes to
     * onRedeemRateResult.
     */
    private fun setupRedeemRule() {
        redeemRates.add(MemberPointRedeemForMoneyRate(BigDecimal.ZERO, 0L))

        for (rate in redeemRates) {
            // A rate gets a text only when both values are set and points are not zero; the
            // appended zero entry shows the disabled label.
            if (rate.points != null && rate.money != null && (rate.points == null || rate.points != 0L)) {
                redeemLabels.add(getString(R.string.oc_label_x_points_to_y_discount, rate.points, CurrencyFormatter.formatAmount(rate.money)))
                redeemSummaries.add(getString(R.string.om_label_x_points_to_y_discount, rate.points, CurrencyFormatter.formatAmount(rate.money)))
            } else {
                redeemLabels.add(getString(R.string.oc_label_disabled_set_duration_limit))
                redeemSummaries.add(getString(R.string.oc_label_disabled_set_duration_limit))
            }
        }

        if (editable) {
            findViewById<OcTitleContentRowView>(Id.oc_member_redeem_for_money_rule_row).setOnClickListener {
                if (clickGuard.isRejected) {
                    return@setOnClickListener
                }
                val rule = memberSettingPresenter?.pointRedeemRule
                val selectedIndex = indexOfRedeemRate(rule)
                var customPrice: BigDecimal? = null
                if (selectedIndex == -1) {
                    customPrice = calcRedeemAmount(rule)
                }
                MembershipPickerActivity_.intent(this@MemberSettingActivity)
                        .setTitle(getString(R.string.oc_label_set_discount_redemption_rate))
                        .setShowCustomOption(true)
                        .setCustomHint(getString(R.string.oc_label_spend_x_point, redeemPointBase))
                        .setOptions(redeemLabels)
                        .setSelectedIndex(selectedIndex)
                        .setCustomPrice(customPrice)
                        .startForResult(4113)
            }
        } else {
            findViewById<OcTitleContentRowView>(Id.oc_member_redeem_for_money_rule_row).setContentDrawables(0, 0, 0, 0)
        }
    }

    /**
     * Maps a picker index to a presenter update: the last index sends the zero rate as inactive,
     * -1 sends the custom price for pointAwardBase points as active, and any other index sends
     * that preset as active.
     */
    private fun notifyPayRewardRate(index: Int, customPrice: BigDecimal?) {
        if (index == payRewardRates.size - 1) {
            memberSettingPresenter?.updatePointReward(payRewardRates[index].money, payRewardRates[index].points, false)
        } else if (index == -1) {
            memberSettingPresenter?.updatePointReward(customPrice, pointAwardBase, true)
        } else {
            memberSettingPresenter?.updatePointReward(payRewardRates[index].money, payRewardRates[index].points, true)
        }
    }

    @OnActivityResult(4112)
    fun onPayRateResult(resultCode: Int, @OnActivityResult.Extra index: Int?, @OnActivityResult.Extra customPrice: BigDecimal?) {
        if (resultCode == RESULT_OK && index != null) {
            notifyPayRewardRate(index, customPrice)
        }
    }

    /**
     * Same mapping as notifyPayRewardRate, using redeemRates and redeemPointBase.
     */
    private fun notifyRedeemRate(index: Int, customPrice: BigDecimal?) {
        if (index == redeemRates.size - 1) {
            memberSettingPresenter?.updatePointRedeem(redeemRates[index].money, redeemRates[index].points, false)
        } else if (index == -1) {
            memberSettingPresenter?.updatePointRedeem(customPrice, redeemPointBase, true)
        } else {
            memberSettingPresenter?.updatePointRedeem(redeemRates[index].money, redeemRates[index].points, true)
        }
    }

    @OnActivityResult(4113)
    fun onRedeemRateResult(resultCode: Int, @OnActivityResult.Extra index: Int?, @OnActivityResult.Extra customPrice: BigDecimal?) {
        if (resultCode == RESULT_OK && index != null) {
            notifyRedeemRate(index, customPrice)
        }
    }

    /**
     * Builds one long label for the picker and one short label for the row per entry in
     * expiryMonthOptions, so both lists share its indices.
     */
    private fun setupPointExpiry() {
        for (months in expiryMonthOptions) {
            when (months) {
                0 -> {
                    expiryLabels.add(getString(R.string.oc_label_disabled_set_duration_limit))
                    expiryShortLabels.add(getString(R.string.oc_label_disabled_set_duration_limit))
                }
                // One month uses the singular strings; 6, 12 and 24 use the plural ones.
                1 -> {
                    expiryLabels.add(getString(R.string.oc_label_expire_x_month_after_the_points_are_earned, 1))
                    expiryShortLabels.add(getString(R.string.oc_label_x_month, 1))
                }
                else -> {
                    expiryLabels.add(getString(R.string.oc_label_expire_x_months_after_the_points_are_earned, months))
                    expiryShortLabels.add(getString(R.string.oc_label_x_months, months))
                }
            }
        }

        if (editable) {
            findViewById<OcTitleContentRowView>(Id.oc_point_expiry_row).setOnClickListener {
                if (clickGuard.isRejected) {
                    return@setOnClickListener
                }
                MembershipPickerActivity_.intent(this@MemberSettingActivity)
                        .setTitle(getString(R.string.oc_label_point_expiry_setting))
                        .setHint(getString(R.string.oc_label_point_expiry_setting_hint))
                        .setOptions(expiryLabels)
                        .setSelectedIndex(indexOfExpiryMonths(pointExpiryIndex))
                        .startForResult(4114)
            }
        } else {
            findViewById<OcTitleContentRowView>(Id.oc_point_expiry_row).setContentDrawables(0, 0, 0, 0)
        }
    }

    @OnActivityResult(4114)
    fun onExpiryResult(resultCode: Int, @OnActivityResult.Extra index: Int?) {
        if (resultCode == RESULT_OK && index != null) {
            notifyPointExpiry(index)
        }
    }

    // The expiry is stored in days, counting one month as 30 days.
    private fun notifyPointExpiry(index: Int) {
        // Indices outside the options, such as -1, are ignored; index 3 sends 24 * 30 = 720 days,
        // and index 4 sends 0.
        if (index >= 0 && index < expiryMonthOptions.size) {
            memberSettingPresenter?.setPointExpiry(expiryMonthOptions[index] * 30)
        }
    }

    /**
     * The content watcher reformats each change, and the Rx subscription validates the value and
     * sends it to the presenter.
     */
    private fun setupSignupRewardRule() {
        if (editable) {
            // Limits the text to 6 characters, which includes any separators in the formatted
            // text.
            findViewById<OcTitleEditRowView>(Id.oc_signup_reward_rule_edit_row).setMaxInputLength(6)
            findViewById<OcTitleEditRowView>(Id.oc_signup_reward_rule_edit_row).addContentWatcher(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // The watcher is detached around setContent; otherwise setting the text would call
                // onTextChanged again without end.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (!StringUtils.isEmpty(s.toString())) {
                        // Reformat the number without triggering this watcher again
                        findViewById<OcTitleEditRowView>(Id.oc_signup_reward_rule_edit_row).removeContentWatcher(this)
                        // Commas are removed before toLong so formatted text parses again.
                        val value = s.toString().replace(",", "").toLong()
                        findViewById<OcTitleEditRowView>(Id.oc_signup_reward_rule_edit_row).setContent(CommonUiUtils.formatLong(value))
                        findViewById<OcTitleEditRowView>(Id.oc_signup_reward_rule_edit_row).moveCursorToEnd()
                        findViewById<OcTitleEditRowView>(Id.oc_signup_reward_rule_edit_row).addContentWatcher(this)
                    }
                    // Set on every change, empty text included, so a pending refresh leaves the
                    // field alone.
                    signupRewardEditing = true
                }

                override fun afterTextChanged(s: Editable?) {}
            })
            // Kept in amountSubscription so onDestroy can unsubscribe it.
            amountSubscription = RxTextUtils.textChanges((findViewById<OcTitleEditRowView>(Id.oc_signup_reward_rule_edit_row).contentView as EditText)).subscribe { s ->
                signupRewardEditing = false
                if (!StringUtils.isEmpty(s)) {
                    val value = s.replace(",", "").toLong()
                    // Values above 10000 are not sent; the text is reset to "10000", whose own
                    // change then sends 10000, so typing 25000 ends up as 10000.
                    if (value > 10000) {
                        findViewById<OcTitleEditRowView>(Id.oc_signup_reward_rule_edit_row).setContent("10000")
                    } else {
                        memberSettingPresenter?.setPointRewardRuleById(value)
                    }
                }
            }
        } else {
            // TYPE_NULL stops the read-only field from accepting typed input.
            findViewById<OcTitleEditRowView>(Id.oc_signup_reward_rule_edit_row).setInputType(InputType.TYPE_NULL)
        }
    }

    /**
     * Wired whether or not the screen is editable; the item screen gets edit mode only for the
     * session owner.
     */
    private fun setupItemIncludedRow() {
        findViewById<OcTitleContentRowView>(Id.oc_item_included_row).setOnClickListener {
            if (clickGuard.isRejected) {
                return@setOnClickListener
            }
            PointRewardItemActivity_.intent(this@MemberSettingActivity)
                    .setPointRewardItemList(memberSettingPresenter?.getSelectedItems())
                    .setEditMode(SessionManager2.getSession().isOwner)
                    .startForResult(4115)
        }
    }

    private fun notifyItemsIncluded(items: List<String>) {
        memberSettingPresenter?.updateItemRules(items)
    }

    @OnActivityResult(4115)
    fun onItemsResult(resultCode: Int, @OnActivityResult.Extra items: ArrayList<String>?) {
        if (resultCode == RESULT_OK && items != null) {
            notifyItemsIncluded(items)
        }
    }

    /**
     * Returns the position of a month count in expiryMonthOptions, for example 12 gives 2.
     */
    private fun indexOfExpiryMonths(months: Int): Int {
        var index = 0
        for (i in expiryMonthOptions) {
            if (i == months) {
                return index
            }
            index++
        }
        // Unknown counts, such as 3 from 90 days, fall back to the last entry, the 0 "disabled"
        // option.
        return expiryMonthOptions.size - 1
    }

    /**
     * Returns size - 1 (the disabled entry) for a missing or inactive rule, the preset's index for
     * an active rule matching a preset, and -1 for an active rule matching none.
     */
    private fun indexOfPayRewardRate(rule: MemberPointRulePayReward?): Int {
        if (rule != null && rule.isActive!!) {

            var index = 0
            for (rate in payRewardRates) {
                // compareTo ignores scale, so an amount of 100 matches 100.00.
                if (rate.money != null && rate.points != null && rate.money!!.compareTo(rule.money) == 0 && rate.points == rule.points) {
                    return index
                }
                index++
            }
            return -1

        }
        // Before showMembership fills the list this is 0 - 1 = -1, so callers treat it as a custom
        // rate.
        return payRewardRates.size - 1
    }

    /**
     * This is the money needed for pointAwardBase points. For example, 100 for 2 points with base
     * 1 gives 50. A non-terminating quotient such as 10/3 is rounded to MathContext.DECIMAL64
     * precision, and zero points give zero.
     */
    private fun calcPayRewardAmount(rule: MemberPointRulePayReward?): BigDecimal {
        if (rule?.money == null || rule.points == null || rule.points == 0L) {
            return BigDecimal.ZERO
        }
        return rule.money?.divide(BigDecimal(rule.points!!), MathContext.DECIMAL64)?.multiply(BigDecimal(pointAwardBase))!!
    }

    /**
     * Same rules as indexOfPayRewardRate, over redeemRates.
     */
    private fun indexOfRedeemRate(rule: MemberPointRuleRedeemForMoney?): Int {
        if (rule != null && rule.isActive!!) {
            var index = 0
            for (rate in redeemRates) {
                if (rate.money != null && rate.points != null && rate.points == rule.points && rate.money!!.compareTo(rule.money) == 0) {
                    return index
                }
                index++
            }
            return -1
        }
        return redeemRates.size - 1
    }

    /**
     * Money given for redeemPointBase points; with 10 points for 5 and base 1 this is 5 / 10 =
     * 0.5, and zero or missing values give zero.
     */
    private fun calcRedeemAmount(rule: MemberPointRuleRedeemForMoney?): BigDecimal {
        if (rule?.money == null || rule.points == null || rule.points == 0L) {
            return BigDecimal.ZERO
        }
        return rule.money?.divide(BigDecimal(rule.points!!), MathContext.DECIMAL64)?.multiply(BigDecimal(redeemPointBase))!!
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the signup reward subscription once the screen is gone.
        amountSubscription?.unsubscribe()
    }

    override fun getPresenter(): BasePresenter<*>? {
        // Exposes the presenter to BaseActivity.
        return memberSettingPresenter
    }

    override fun showError(e: Throwable) {
        // Error code 8 is shown with the network error message and the point rules are loaded
        // again; every other error gets the generic error toast.
        if (e is BaseRuntimeException) {
            when (e.errorCode) {
                8 -> {
                    UiUtils.showToast(R.string.oc_error_network)
                    memberSettingPresenter?.loadMemberPointRules()
                }
                else -> UiUtils.showErrorToast(e)
            }
        } else {
            UiUtils.showErrorToast(e)
        }
    }

    /**
     * Replaces both rate lists only when the preset carries both, then rebuilds labels and
     * summaries so they match the lists.
     */
    override fun showMembership(preset: MemberPreset?) {
        val payRewardRates = preset?.payRewardRates
        val redeemRates = preset?.redeemForMoneyRates
        if (payRewardRates != null && redeemRates != null) {
            this.payRewardRates = payRewardRates
            this.redeemRates = redeemRates
        }
        // The label lists are cleared because the setup methods only append.
        payRewardLabels.clear()
        payRewardSummaries.clear()
        redeemLabels.clear()
        redeemSummaries.clear()
        setupPayRewardRule()
        setupRedeemRule()
    }

    /**
     * Null settings leave the views untouched.
     */
    override fun showOptions(settings: ShopSettings?) {
        if (settings == null) return

        findViewById<OcTitleSwitchRowView>(Id.oc_enable_membership_switch_row).setChecked("1" == settings.getMiscSettingValue(ShopSettingField.SETTING_MEMBERSHIP_ENABLED))

        // The point section shows only when the membership setting is "1".
        findViewById<LinearLayout>(Id.oc_member_point_setting_container).visibility = if ("1" == settings.getMiscSettingValue(ShopSettingField.SETTING_MEMBERSHIP_ENABLED)) View.VISIBLE else View.GONE
        findViewById<OcTitleSwitchRowView>(Id.oc_enable_point_system_switch_row).setChecked("1" == settings.getMiscSettingValue(ShopSettingField.SETTING_MEMBERSHIP_POINT_SYSTEM_ENABLED))

        // The point rows follow the point system switch, which was just set from the stored value.
        findViewById<OcTitleContentRowView>(Id.oc_member_pay_reward_rule_row).visibility = if (findViewById<OcTitleSwitchRowView>(Id.oc_enable_point_system_switch_row).isChecked()) View.VISIBLE else View.GONE
        findViewById<OcTitleContentRowView>(Id.oc_member_redeem_for_money_rule_row).visibility = if (findViewById<OcTitleSwitchRowView>(Id.oc_enable_point_system_switch_row).isChecked()) View.VISIBLE else View.GONE
        findViewById<OcTitleEditRowView>(Id.oc_signup_reward_rule_edit_row).visibility = if (findViewById<OcTitleSwitchRowView>(Id.oc_enable_point_system_switch_row).isChecked()) View.VISIBLE else View.GONE
        findViewById<OcTitleContentRowView>(Id.oc_point_expiry_row).visibility = if (findViewById<OcTitleSwitchRowView>(Id.oc_enable_point_system_switch_row).isChecked()) View.VISIBLE else View.GONE
        findViewById<OcTitleContentRowView>(Id.oc_item_included_row).visibility = if (findViewById<OcTitleSwitchRowView>(Id.oc_enable_point_system_switch_row).isChecked()) View.VISIBLE else View.GONE

        val days = settings.getMiscSettingValue(ShopSettingField.SETTING_MEMBERSHIP_POINT_EXPIRY)
        // Stored days become whole months: 365 gives 12, 45 gives 1, and empty gives 0, the
        // disabled option.
        pointExpiryIndex = if (StringUtils.isEmpty(days)) 0 else days.toInt() / 30
        findViewById<OcTitleContentRowView>(Id.oc_point_expiry_row).setContent(expiryShortLabels[indexOfExpiryMonths(pointExpiryIndex)])
    }

    /**
     * Writes the presenter's current rules into the rows; called by the presenter after loads and
     * updates.
     */
    override fun refresh() {
        val index = indexOfPayRewardRate(memberSettingPresenter?.pointRewardRule)
        // Index -1 means a custom rate, so its summary is built from the computed price for
        // pointAwardBase points instead of from the list.
        if (index != -1) {
            findViewById<OcTitleContentRowView>(Id.oc_member_pay_reward_rule_row).setContent(payRewardSummaries[index])
        } else {
            findViewById<OcTitleContentRowView>(Id.oc_member_pay_reward_rule_row).setContent(getString(R.string.om_label_x_spent_to_y_point, CurrencyFormatter.formatAmount(calcPayRewardAmount(memberSettingPresenter?.pointRewardRule)), pointAwardBase))
        }

        val redeemIndex = indexOfRedeemRate(memberSettingPresenter?.pointRedeemRule)
        if (redeemIndex != -1) {
            findViewById<OcTitleContentRowView>(Id.oc_member_redeem_for_money_rule_row).setContent(redeemSummaries[redeemIndex])
        } else {
            findViewById<OcTitleContentRowView>(Id.oc_member_redeem_for_money_rule_row).setContent(getString(R.string.om_label_x_points_to_y_discount, redeemPointBase, CurrencyFormatter.formatAmount(calcRedeemAmount(memberSettingPresenter?.pointRedeemRule))))
        }

        // Keep the user's input while the signup reward is being edited
        if (!signupRewardEditing) {
            val memberPresetRule = memberSettingPresenter?.memberPresetRule
            // A missing or inactive signup rule is shown as "0"; the cursor is then moved to the
            // end of the text.
            if (memberPresetRule != null && memberPresetRule.isActive!!) {
                findViewById<OcTitleEditRowView>(Id.oc_signup_reward_rule_edit_row).setContent(memberPresetRule.points.toString())
            } else {
                findViewById<OcTitleEditRowView>(Id.oc_signup_reward_rule_edit_row).setContent("0")
            }
            findViewById<OcTitleEditRowView>(Id.oc_signup_reward_rule_edit_row).contentView.setSelection(findViewById<OcTitleEditRowView>(Id.oc_signup_reward_rule_edit_row).content.length)
        }

        // Shows the "all" label when every item is selected, otherwise the number of selected
        // items.
        if (memberSettingPresenter?.isAllSelected == true) {
            findViewById<OcTitleContentRowView>(Id.oc_item_included_row).setContent(getString(R.string.oc_label_all))
        } else {
            findViewById<OcTitleContentRowView>(Id.oc_item_included_row).setContent(CommonUiUtils.formatLong(memberSettingPresenter?.getSelectedItems()!!.size.toLong()))
        }
    }
}
