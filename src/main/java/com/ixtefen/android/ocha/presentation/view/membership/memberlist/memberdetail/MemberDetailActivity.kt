/*
 * Shows one member account, edits it, or collects a new one, depending on the mode extra the
 * caller passes in. In VIEW mode the screen loads the member and the point-system setting through
 * the presenter. It offers a popup menu to edit, delete or suspend, and pages a point history list
 * one day at a time. In EDIT and ADD modes it fills a form, and every field change runs
 * hasUnsavedChanges, which enables or disables the action bar's save button. Save, delete and
 * suspend each build a MemberAccountInfo and pass it to presenter.updateMemberInfo, and results
 * come back through the overridden MemberDetailView methods. Child screens return an address under
 * 4102, points under 4104, and an edited member under 4101.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberdetail

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.ocha.commonui.picker.BaseListAdapter
import com.ixtefen.android.ocha.commonui.picker.BottomNumberPicker
import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder
import com.ixtefen.android.ocha.commonui.util.DateUtils
import com.ixtefen.android.ocha.commonui.widget.OcActionBar
import com.ixtefen.android.ocha.commonui.widget.OcTextView
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView
import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode
import com.ixtefen.android.ocha.domain.interactor.enumdata.GenderType
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberListData
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointHistory
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address
import com.ixtefen.android.ocha.domain.util.PhoneNumberUtils
import com.ixtefen.android.ocha.domain.util.StringUtils
import com.ixtefen.android.ocha.presentation.ResourceIds
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp
import com.ixtefen.android.ocha.presentation.helper.UiUtils
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.editpoint.EditPointActivity_
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberaddress.MemberAddressActivity_
import com.ixtefen.android.ocha.presentation.widget.picker.BirthdayPickerDialog
import com.ixtefen.android.ocha.presentation.widget.picker.BirthdayPickerDialogBinding
import com.ixtefen.android.ui.util.DimensionUtils
import com.ochapos.manager.th.R
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.OnActivityResult
import java.io.Serializable
import java.util.Calendar
import java.util.Date

/**
 * Every view is looked up with findViewById at each use instead of being cached, so the members
 * below only work once the layout has been set and setupView has run.
 */
open class MemberDetailActivity : BaseActivity(), MemberDetailView {

    /**
     * Member passed in by the caller. showMemberInfo and onMemberInfoUpdated replace it, and it is
     * the baseline hasUnsavedChanges compares against. VIEW and EDIT need it with a non-null
     * serverId, because setupView and refreshPointHistory force-unwrap both.
     */
    @Extra
    @JvmField
    protected var member: MemberAccountInfo? = null
    /**
     * Address currently chosen in the form. It is seeded from the loaded member, replaced by the
     * address screen's result, and written as is into the member that saveMember sends.
     */
    private var address: Address? = null
    /**
     * Selected birthday in epoch milliseconds, where 0 means none. saveMember turns 0 into an
     * empty birthday string, and hasUnsavedChanges treats a member with no birthday as 0.
     */
    private var birthdayMillis: Long = 0
    private var presenter: MemberDetailPresenter? = null
    private var pointHistoryAdapter: PointHistoryAdapter? = null
    /**
     * Last page of point history received. Its hasMore, cursor and updatedTime decide whether the
     * scroll listener asks for another page and from where.
     */
    private var memberPoints: MemberListData? = null
    /**
     * Scratch values written by the scroll listener: lastVisibleItem receives the adapter's item
     * count and firstVisibleItem receives the last visible position.
     */
    private var lastVisibleItem: Int = 0
    private var firstVisibleItem: Int = 0
    /**
     * True between showLoading2 and hideLoading. While it is set, the scroll listener sends no
     * page request, so scroll events during a pending load add no more requests.
     */
    private var isPaused: Boolean = false
    /**
     * Built once, on the first call to showActionMenu, and reused afterwards. Later calls only
     * refresh the suspend item held in suspendMenuItem.
     */
    private var actionMenu: PopupWindow? = null
    private var suspendMenuItem: OcTextView? = null
    private var birthdayPicker: BirthdayPickerDialog? = null
    private var pointHistoryDatePicker: BirthdayPickerDialog? = null
    private var genderPicker: BottomNumberPicker? = null
    /**
     * Day shown in the point history, as epoch milliseconds. It is set to the current time when
     * the tab opens, moved in 24-hour steps, or replaced by the date picker.
     */
    private var pointHistoryDate: Long = 0
    /**
     * Decides the title, which rows are editable, and whether the action button saves or opens the
     * menu. It is read only during setup, so changing it later has no effect on the built screen.
     */
    @Extra
    @JvmField
    protected var mode: EditMode = EditMode.VIEW
    /**
     * Gender id being edited. It starts as GENDER_NA and is compared with the member's gender,
     * where a null gender counts as GENDER_NA.
     */
    private var genderId: Int = GenderType.GENDER_NA.id
    /**
     * Number of rows the last visible row may be from the end of the list before the next page is
     * requested.
     */
    private val visibleThreshold = 5
    /**
     * Parallel lists filled only in EDIT and ADD: genderLabels[i] names genderTypes[i], and the
     * picker listener relies on that pairing. In VIEW mode both stay empty.
     */
    private var genderTypes = ArrayList<GenderType>()
    private var genderLabels = ArrayList<String>()

    /**
     * VIEW is read-only and has tabs. EDIT changes an existing member. ADD starts from an empty
     * MemberAccountInfo and hides the id, join date and point rows.
     */
    enum class EditMode {
        VIEW,
        EDIT,
        ADD
    }

    @AfterViews
    fun setupView() {
        // Without a screen component, setup stops here with no presenter, and the later
        // presenter?. calls do nothing.
        val screenComponent = screenComponent ?: return
        presenter = MemberDetailPresenter(this)
        screenComponent.injectMemberDetailView(presenter!!)
        loadingView = findViewById(R.id.oc_loading_spinner)
        findViewById<OcActionBar>(ResourceIds.Id.oc_action_bar).setActionListener(object : OcActionBar.ActionListener {
            override fun onNavigate() {
                onBackPressed()
            }

            // In VIEW mode the action slot is an image that opens the menu. In the other modes it
            // is the save button, which is enabled only while hasUnsavedChanges returns true.
            override fun onAction() {
                if (mode == EditMode.VIEW) {
                    showActionMenu()
                } else {
                    saveMember()
                }
            }
        })
        // EDIT is the fallback branch, so any mode other than VIEW and ADD gets the edit title.
        findViewById<OcActionBar>(ResourceIds.Id.oc_action_bar).setTitle(when (mode) {
            EditMode.VIEW -> R.string.oc_label_member_details
            EditMode.ADD -> R.string.oc_label_add_member
            else -> R.string.oc_label_edit_member
        })
        // This runs before the pickers below are created. That order is fine because the row click
        // listeners reach the pickers through nullable fields only when a row is tapped.
        setupInputFields()

        // Editable modes hide the tab bar so only the form shows. They also create the birthday
        // and gender pickers, whose results update their row and re-run hasUnsavedChanges.
        if (mode != EditMode.VIEW) {
            findViewById<OcActionBar>(ResourceIds.Id.oc_action_bar).showActionButton()
            findViewById<LinearLayout>(ResourceIds.Id.oc_member_detail_tab_container).visibility = View.GONE

            birthdayPicker = BirthdayPickerDialogBinding()
            birthdayPicker?.setListener {
                birthdayMillis = it
                findViewById<OcTitleContentRowView>(ResourceIds.Id.oc_birthday_content_row).setContent(
                    DateUtils.formatDate(UiUtils.DATE_FORMAT, it))
                findViewById<OcActionBar>(ResourceIds.Id.oc_action_bar).setActionEnabled(hasUnsavedChanges())
            }


            // Only male and female are offered. A member loaded with any other gender id keeps
            // that id until the user picks one, and until then getGenderIndex gives -1 for the
            // picker.
            genderLabels.add(getString(R.string.oc_label_male))
            genderLabels.add(getString(R.string.oc_label_female))
            genderTypes.add(GenderType.MALE)
            genderTypes.add(GenderType.FEMALE)
            genderPicker = BottomNumberPicker()
            genderPicker?.setTitle(getString(R.string.oc_label_choose_your_gender))
            genderPicker?.setItems(genderLabels)
            genderPicker?.setListener { position ->
                if (position >= 0 && position < genderTypes.size) {
                    // Positions outside the list, such as -1, are ignored by the check above, so
                    // the stored id and row stay unchanged.
                    genderId = genderTypes[position].id
                    findViewById<OcTitleContentRowView>(ResourceIds.Id.oc_gender_content_row).setContent(genderLabels[position])
                    findViewById<OcActionBar>(ResourceIds.Id.oc_action_bar).setActionEnabled(hasUnsavedChanges())
                }
            }
            // Sets the starting state. In ADD it is false until a name and a valid phone are
            // typed. In EDIT it is false until the member is loaded and some field differs from
            // it.
            findViewById<OcActionBar>(ResourceIds.Id.oc_action_bar).setActionEnabled(hasUnsavedChanges())
        } else {
            findViewById<OcActionBar>(ResourceIds.Id.oc_action_bar).showActionImage()
            // VIEW builds the history list, opens on the basic info tab, and asks for the
            // point-system setting. That setting decides whether the tabs and the point row stay
            // visible.
            setupPointHistoryList()
            showBasicInfoTab()
            presenter?.loadPointSystemSetting()
        }

        if (mode != EditMode.ADD) {
            // Every mode except ADD reloads the member by its serverId. The form is filled only
            // when showMemberInfo receives the result.
            presenter?.loadMemberInfo(member!!.serverId!!)
        } else {
            // A new member has no content to show, so the optional rows show hints instead.
            findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_customer_tax_id_edit_row).setHint(R.string.oc_label_tax_id)
            findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_customer_tax_address_edit_row).setHint(R.string.oc_label_address)
            findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_note_edit_row).setHint(R.string.oc_label_member_note_hint)
        }
    }

    /**
     * The first call builds the menu, which already sets the suspend label. Later calls refresh
     * the label and icon from member.active, which a suspend toggle may have changed. A menu that
     * is already showing is dismissed and shown again at the new offset.
     */
    private fun showActionMenu() {
        val account = member ?: return
        if (actionMenu == null) {
            createActionMenu()
        } else {
            suspendMenuItem?.text = getString(if (account.active!!) R.string.oc_label_suspend_member else R.string.oc_label_unsuspend_member)
            suspendMenuItem?.setCompoundDrawablesWithIntrinsicBounds(if (account.active!!) R.drawable.popupover_ic_suspend_member else R.drawable.popupover_ic_unsuspend, 0, 0, 0)
        }
        val actionMenu = actionMenu!!
        if (actionMenu.isShowing) {
            actionMenu.dismiss()
        }
        val actionBar = findViewById<OcActionBar>(ResourceIds.Id.oc_action_bar)
        // Puts the popup's right edge 7dp inside the bar's right edge. For example, a 1080px bar
        // with a 690px popup (230dp at 3x) and 7dp = 21px gives an x offset of 369px.
        val xOffset = actionBar.width - actionMenu.width - DimensionUtils.dpToPx(7)
        actionMenu.showAsDropDown(actionBar, xOffset, DimensionUtils.dpToPx(4))
    }

    /**
     * Edit opens another instance of this screen in EDIT mode under request 4101, and its result
     * returns through onMemberEditResult. Delete and suspend each ask for confirmation first, and
     * every item dismisses the popup after acting.
     */
    private fun createActionMenu() {
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.ocha_manager_view_menu_member_detail, null)
        suspendMenuItem = view.findViewById(R.id.oc_menu_suspend_member)
        view.findViewById<OcTextView>(R.id.oc_menu_edit_member).setOnClickListener {
            MemberDetailActivity_.intent(this).member(member).mode(EditMode.EDIT).startForResult(4101)
            actionMenu?.dismiss()
        }
        view.findViewById<OcTextView>(R.id.oc_menu_delete_member).setOnClickListener {
            confirmDeleteMember()
            actionMenu?.dismiss()
        }
        // Requires member.active to be set; a null value throws here.
        suspendMenuItem?.text = getString(if (member?.active!!) R.string.oc_label_suspend_member else R.string.oc_label_unsuspend_member)
        suspendMenuItem?.setCompoundDrawablesWithIntrinsicBounds(if (member?.active!!) R.drawable.popupover_ic_suspend_member else R.drawable.popupover_ic_unsuspend, 0, 0, 0)
        suspendMenuItem?.setOnClickListener {
            confirmSuspendToggle()
            actionMenu?.dismiss()
        }
        actionMenu = PopupWindow(view, DimensionUtils.dpToPx(230), ViewGroup.LayoutParams.WRAP_CONTENT)
        // A focusable, outside-touchable popup with a transparent background closes when the user
        // taps outside it or presses back.
        actionMenu?.isFocusable = true
        actionMenu?.isOutsideTouchable = true
        actionMenu?.setBackgroundDrawable(ColorDrawable(0))
    }

    private fun setupInputFields() {
        // The row helpers run first and decide, per mode, whether each row is visible, clickable
        // and marked with an arrow.
        setupPointBalanceRow()
        setupGenderRow()
        setupBirthdayRow()
        setupAddressRow()

        // Attached to every editable text row. Each edit re-runs hasUnsavedChanges and enables or
        // disables the save button.
        val contentWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                findViewById<OcActionBar>(ResourceIds.Id.oc_action_bar).setActionEnabled(hasUnsavedChanges())
            }
        }

        // Editable modes mark name and mobile as required, which matches canSaveMember. They
        // restrict the mobile field to digits and cap the name at 100 and the tax address at 180
        // characters. saveMember checks the 180 limit again.
        if (mode != EditMode.VIEW) {
            findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_name_edit_row).setTitle(com.ixtefen.android.ocha.commonui.util.UiUtils.markRequired(getString(R.string.oc_label_full_name)))
            findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_mobile_number_edit_row).setTitle(com.ixtefen.android.ocha.commonui.util.UiUtils.markRequired(getString(R.string.oc_label_mobile_number)))
            findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_name_edit_row).addContentWatcher(contentWatcher)
            findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_mobile_number_edit_row).addContentWatcher(contentWatcher)
            findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_mobile_number_edit_row).setKeyListener(DigitsKeyListener.getInstance("0123456789"))
            findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_customer_tax_id_edit_row).addContentWatcher(contentWatcher)
            findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_customer_tax_address_edit_row).addContentWatcher(contentWatcher)
            findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_note_edit_row).addContentWatcher(contentWatcher)
            findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_name_edit_row).setMaxInputLength(100)
            findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_customer_tax_address_edit_row).setMaxInputLength(180)
        } else {
            // VIEW reuses the same edit rows, and removing their key listeners stops them from
            // taking typed input.
            findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_name_edit_row).setKeyListener(null)
            findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_mobile_number_edit_row).setKeyListener(null)
            findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_customer_tax_address_edit_row).setKeyListener(null)
            findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_customer_tax_id_edit_row).setKeyListener(null)
            findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_note_edit_row).setKeyListener(null)
        }

        // A member id and join date exist only for a saved member, so ADD hides those rows.
        if (mode == EditMode.ADD) {
            findViewById<OcTitleContentRowView>(ResourceIds.Id.oc_member_id_content_row).visibility = View.GONE
            findViewById<OcTitleContentRowView>(ResourceIds.Id.oc_joined_since_content_row).visibility = View.GONE
        } else {
            findViewById<OcTitleContentRowView>(ResourceIds.Id.oc_member_id_content_row).visibility = View.VISIBLE
            findViewById<OcTitleContentRowView>(ResourceIds.Id.oc_joined_since_content_row).visibility = View.VISIBLE
        }
    }

    /**
     * Called only in VIEW mode. It wires the list, the day picker, paging on scroll and row
     * clicks.
     */
    private fun setupPointHistoryList() {
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ResourceIds.Id.oc_point_history_rv).layoutManager = linearLayoutManager
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val deviderDrawable = ContextCompat.getDrawable(this, R.drawable.oc_line_divider)!!
        dividerItemDecoration.setDrawable(deviderDrawable)
        findViewById<RecyclerView>(ResourceIds.Id.oc_point_history_rv).addItemDecoration(dividerItemDecoration)
        pointHistoryDatePicker = BirthdayPickerDialogBinding()
        // A picked date replaces the shown day, and the history reloads from its first page.
        pointHistoryDatePicker?.setListener {
            pointHistoryDate = it
            refreshPointHistory()
        }

        pointHistoryAdapter = PointHistoryAdapter()
        findViewById<RecyclerView>(ResourceIds.Id.oc_point_history_rv).adapter = pointHistoryAdapter
        findViewById<RecyclerView>(ResourceIds.Id.oc_point_history_rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: with 20 items loaded and the last visible position at 15, 20 <= 15 + 5
                // holds and the next page is requested. At position 14 the test fails and nothing
                // is sent.
                lastVisibleItem = linearLayoutManager.itemCount
                firstVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                // Load the next page when the end of the list comes near
                if (!isPaused && lastVisibleItem <= firstVisibleItem + visibleThreshold) {
                    try {
                        // A page is requested only when the last page reported more. Its cursor
                        // and updatedTime continue from where it stopped. If a force-unwrap
                        // throws, the exception is logged and scrolling goes on.
                        if (memberPoints != null && memberPoints?.hasMore == true) {
                            presenter?.updateMemberPoints(member!!.serverId!!, memberPoints?.cursor!!, memberPoints?.updatedTime!!, pointHistoryDate)
                        }
                    } catch (e: Exception) {
                        timber.log.Timber.e(e)
                    }

                }
            }
        })

        // Tapping a row opens its detail screen without waiting for a result.
        pointHistoryAdapter?.setItemClickListener(object : BaseListAdapter.ItemClickListener<MemberPointHistory> {
            override fun onItemClick(data: MemberPointHistory, position: Int) {
                PointHistoryDetailActivity_.intent(this@MemberDetailActivity).pointHistory(data).start()
            }
        })
    }

    private fun setupPointBalanceRow() {
        // ADD hides points. VIEW shows them read-only. EDIT adds an arrow and opens the point
        // editor under request 4104, whose result onPointBalanceResult writes back.
        if (mode == EditMode.ADD) {
            findViewById<OcTitleContentRowView>(ResourceIds.Id.oc_point_balance_content_row).visibility = View.GONE
        } else {
            val pointBalance = findViewById<OcTitleContentRowView>(ResourceIds.Id.oc_point_balance_content_row)
            pointBalance.visibility = View.VISIBLE
            pointBalance.setShowArrow(mode == EditMode.EDIT)
            if (mode == EditMode.EDIT) {
                pointBalance.setOnClickListener {
                    EditPointActivity_.intent(this)
                            .member(member)
                            .startForResult(4104)
                }
            }
        }
    }

    private fun setupGenderRow() {
        // The down arrow and the click handler are added only in editable modes.
        findViewById<OcTitleContentRowView>(ResourceIds.Id.oc_gender_content_row).setContentDrawables(0, 0, if (mode != EditMode.VIEW) R.drawable.element_icon_list_down else 0, 0)
        if (mode != EditMode.VIEW) {
            findViewById<OcTitleContentRowView>(ResourceIds.Id.oc_gender_content_row).setOnClickListener {
                // The picker selection is reset from genderId on every open. The isAdded check
                // keeps a second tap from showing the same dialog fragment twice.
                genderPicker?.setSelectedIndex(getGenderIndex())
                if (genderPicker?.isAdded == false) {
                    genderPicker?.show(supportFragmentManager, null)
                }
            }

        }
    }

    /**
     * Linear search of genderTypes for genderId. It returns -1 when the list is empty (VIEW mode)
     * or the id is not offered, such as GENDER_NA. With [MALE, FEMALE] and genderId equal to
     * FEMALE.id it returns 1.
     */
    private fun getGenderIndex(): Int {
        if (genderTypes.isEmpty()) {
            return -1
        } else {
            var index = 0
            for (gender in genderTypes) {
                if (gender.id == genderId) {
                    return index
                }
                index++
            }
            return -1
        }
    }

    private fun setupBirthdayRow() {
        findViewById<OcTitleContentRowView>(ResourceIds.Id.oc_birthday_content_row).setContentDrawables(0, 0, if (mode != EditMode.VIEW) R.drawable.element_icon_list_down else 0, 0)
        if (mode != EditMode.VIEW) {
            findViewById<OcTitleContentRowView>(ResourceIds.Id.oc_birthday_content_row).setOnClickListener {
                // With no birthday set, the picker gets 0 for day, month and year. Calendar months
                // are 0-based, so 1 is added: a March birthday gives month 3.
                var day = 0
                var month = 0
                var year = 0
                if (birthdayMillis > 0) {
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = birthdayMillis
                    day = calendar.get(Calendar.DAY_OF_MONTH)
                    month = calendar.get(Calendar.MONTH) + 1
                    year = calendar.get(Calendar.YEAR)
                }
                birthdayPicker?.setYear(year)
                birthdayPicker?.setMonth(month)
                birthdayPicker?.setDay(day)
                birthdayPicker?.setTitle(getString(R.string.oc_label_birthday))
                if (birthdayPicker?.isAdded == false) {
                    birthdayPicker?.show(supportFragmentManager, null)
                }

            }

        }
    }

    private fun setupAddressRow() {
        findViewById<OcTitleContentRowView>(ResourceIds.Id.oc_address_content_row).setContentDrawables(0, 0, if (mode != EditMode.VIEW) R.drawable.element_icon_list_down else 0, 0)
        if (mode != EditMode.VIEW) {
            findViewById<OcTitleContentRowView>(ResourceIds.Id.oc_address_content_row).setOnClickListener {
                // Passes the current address and its location nodes to the address screen. The
                // choice returns in onAddressResult under 4102.
                MemberAddressActivity_.intent(this)
                        .withAddress(address)
                        .withLocationNodes(address?.locations)
                        .startForResult(4102)
            }
        }
    }

    override fun showMemberInfo(memberInfo: MemberAccountInfo?) {
        // A null member is ignored, which leaves the form and the baseline as they were.
        if (memberInfo == null) return

        // The loaded member becomes the new baseline for hasUnsavedChanges, and the save button is
        // re-evaluated at the end of this method.
        member = memberInfo
        val nameEditRow = findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_name_edit_row)
        nameEditRow.setContent(memberInfo.name)
        // Inactive (suspended) members get an icon after their name, and active members get no
        // icon. The flag must be set, since it is force-unwrapped.
        if (memberInfo.active!!) {
            nameEditRow.setContentDrawables(0, 0, 0, 0)
        } else {
            nameEditRow.setContentDrawables(0, 0, R.drawable.ic_member_suspended, 0)
        }

        findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_mobile_number_edit_row).setContent(com.ixtefen.android.ocha.commonui.util.UiUtils.toLocalPhone(memberInfo.phoneNumber))

        val memberIdContentRow = findViewById<OcTitleContentRowView>(ResourceIds.Id.oc_member_id_content_row)
        val joinedSinceContentRow = findViewById<OcTitleContentRowView>(ResourceIds.Id.oc_joined_since_content_row)

        memberIdContentRow.setContent(memberInfo.accountNumber)

        // addTime is in seconds and is multiplied by 1000 before formatting, so 1,700,000 seconds
        // becomes 1,700,000,000 ms.
        joinedSinceContentRow.setContent(DateUtils.formatDate(UiUtils.DATE_FORMAT, memberInfo.addTime * 1000))
        if (mode != EditMode.VIEW) {
            // In editable modes the id and join date rows are shown but disabled.
            memberIdContentRow.contentView.isEnabled = false
            joinedSinceContentRow.contentView.isEnabled = false
        }
        findViewById<OcTitleContentRowView>(ResourceIds.Id.oc_point_balance_content_row).setContent(com.ixtefen.android.ocha.commonui.util.UiUtils.formatLong(memberInfo.totalPoint!!))
        // A gender id that is neither male nor female leaves the row's earlier text. genderId
        // still takes the member's value, or GENDER_NA when it is null.
        val gender = if (memberInfo.gender == GenderType.MALE.id) R.string.oc_label_male else if (memberInfo.gender == GenderType.FEMALE.id) R.string.oc_label_female else 0
        if (gender != 0) {
            findViewById<OcTitleContentRowView>(ResourceIds.Id.oc_gender_content_row).setContent(gender)
        }
        genderId = if (memberInfo.gender != null) memberInfo.gender!! else GenderType.GENDER_NA.id

        if (!StringUtils.isEmpty(memberInfo.birthday)) {
            // Birthdays arrive as strings in COMPACT_DATE_FORMAT and are kept as millis.
            // saveMember formats them back with the same format, and hasUnsavedChanges parses them
            // the same way.
            birthdayMillis = UiUtils.COMPACT_DATE_FORMAT.parse(memberInfo.birthday).time
            findViewById<OcTitleContentRowView>(ResourceIds.Id.oc_birthday_content_row).setContent(DateUtils.formatDate(UiUtils.DATE_FORMAT, birthdayMillis))
        }
        address = memberInfo.address
        val addressText = address?.getFormattedAddressWithLevels(UiUtils.isEnglish(), !com.ixtefen.android.ocha.commonui.util.UiUtils.isLegacyMode())
        // An empty formatted address shows the none label. hasUnsavedChanges applies the same rule
        // to the old member, so an unchanged empty address is not counted as a change.
        findViewById<OcTitleContentRowView>(ResourceIds.Id.oc_address_content_row).setContent(if (StringUtils.isEmpty(addressText)) getString(R.string.oc_label_none) else addressText)

        findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_customer_tax_id_edit_row).setContent(memberInfo.customerTaxId)
        findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_customer_tax_address_edit_row).setContent(memberInfo.customerTaxAddress)
        findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_note_edit_row).setContent(memberInfo.note)
        findViewById<OcActionBar>(ResourceIds.Id.oc_action_bar).setActionEnabled(hasUnsavedChanges())
    }

    /**
     * In ADD mode, "changed" only means the form can be saved. Otherwise it is false until the
     * required fields are valid, and then true if any field differs from the loaded member. Gender
     * is compared by its id. Address is compared by its displayed text, so a different label for
     * the same value counts as a change.
     */
    private fun hasUnsavedChanges(): Boolean {
        if (mode == EditMode.ADD) {
            return canSaveMember()
        }
        val oldMember = member
        // Parsed from the member's string on every call, the same way showMemberInfo sets
        // birthdayMillis, so an untouched birthday compares equal. A member with no birthday maps
        // to 0, just like no selection.
        val oldBirthdayMillis = if (!StringUtils.isEmpty(oldMember?.birthday)) UiUtils.COMPACT_DATE_FORMAT.parse(oldMember?.birthday).time else 0L

        // The cases are checked in order and the first match wins, so an invalid form reports
        // false even when fields differ.
        return when {
            !canSaveMember() -> false
            oldMember == null -> false
            findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_name_edit_row).getContent() != oldMember.name -> true
            (findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_mobile_number_edit_row).getContent() != com.ixtefen.android.ocha.commonui.util.UiUtils.toLocalPhone(oldMember.phoneNumber)) -> true
            genderId != (oldMember.gender ?: GenderType.GENDER_NA.id) -> true
            birthdayMillis != oldBirthdayMillis -> true
            findViewById<OcTitleContentRowView>(ResourceIds.Id.oc_address_content_row).getContent() != oldMember.address?.getFormattedAddressWithLevels(UiUtils.isEnglish(), !com.ixtefen.android.ocha.commonui.util.UiUtils.isLegacyMode()).let { if (StringUtils.isEmpty(it)) getString(R.string.oc_label_none) else it } -> true
            findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_customer_tax_id_edit_row).getContent() != oldMember.customerTaxId -> true
            findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_customer_tax_address_edit_row).getContent() != oldMember.customerTaxAddress -> true
            findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_note_edit_row).getContent() != oldMember.note -> true
            else -> false
        }
    }

    /**
     * Saving needs a non-empty name and a mobile number that isValidPhone accepts. The other
     * fields are optional here.
     */
    private fun canSaveMember(): Boolean {
        return com.ixtefen.android.ocha.commonui.util.UiUtils.isValidPhone(findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_mobile_number_edit_row).getContent()) && !StringUtils.isEmpty(findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_name_edit_row).getContent())
    }

    /**
     * Validates the form, then builds the member to send. ADD starts from an empty
     * MemberAccountInfo, while other modes start from copyMember so the ids and timestamps carry
     * over. Nothing finishes here; the result comes later through the view callbacks.
     */
    private fun saveMember() {
        val taxId = findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_customer_tax_id_edit_row).getContent()
        // An empty tax id is allowed. Otherwise it must be exactly 10 or 13 characters, so a
        // 12-character id shows the toast and stops the save.
        if (!StringUtils.isEmpty(taxId) && (taxId.length != 10 && taxId.length != 13)) {
            UiUtils.showToast(R.string.oc_tax_invoice_invalid_tax_id)
            return
        }

        // Tax addresses over 180 characters are rejected with a toast that states the limit.
        val longAddress = findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_customer_tax_address_edit_row).getContent().length > 180
        if (longAddress) {
            UiUtils.showToast(String.format(getString(R.string.oc_tax_invoice_long_address), 180))
            return
        }

        // A birthdayMillis of 0 means no birthday and is sent as an empty string.
        val birthday = if (birthdayMillis != 0L) UiUtils.COMPACT_DATE_FORMAT.format(Date(birthdayMillis)) else ""
        val updatedMember = if (mode == EditMode.ADD) MemberAccountInfo() else copyMember()
        updatedMember?.name = findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_name_edit_row).getContent()
        // The form shows the phone in the local form from toLocalPhone, and it is normalized
        // before sending.
        updatedMember?.phoneNumber = PhoneNumberUtils.normalize(findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_mobile_number_edit_row).getContent())
        updatedMember?.gender = genderId
        updatedMember?.birthday = birthday
        updatedMember?.address = address
        updatedMember?.customerTaxId = findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_customer_tax_id_edit_row).getContent()
        updatedMember?.customerTaxAddress = findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_customer_tax_address_edit_row).getContent()
        updatedMember?.note = findViewById<OcTitleEditRowView>(ResourceIds.Id.oc_note_edit_row).getContent()
        // In EDIT mode copyMember returns null when no member is held, and then nothing is sent.
        presenter?.updateMemberInfo(updatedMember ?: return)
    }

    /**
     * Copies the held member through copyWithDefaults, then copies the server id, client id,
     * enabled flag, timestamps and client data explicitly. It returns null when no member is held,
     * and callers then stop without sending anything.
     */
    private fun copyMember(): MemberAccountInfo? {
        val member = member ?: return null
        val copy = MemberAccountInfo.copyWithDefaults(member, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 32767, null)
        copy.serverId = member.serverId
        copy.clientId = member.clientId
        copy.enabled = member.enabled
        copy.updTime = member.updTime
        copy.addTime = member.addTime
        copy.clientData = member.clientData
        return copy
    }

    /**
     * Delete is sent as an update with enabled set to false, and only after the user confirms.
     * Cancelling discards the prepared copy.
     */
    private fun confirmDeleteMember() {
        val updatedMember = copyMember() ?: return
        updatedMember.enabled = false
        ConfirmDialogBuilder(this)
                .setTitle(getString(R.string.oc_label_are_you_sure_to_delete_this_member))
                .setInfo(getString(R.string.oc_label_the_delete_member_content_dialog))
                .setNoTextRes(R.string.oc_button_cancel)
                .setYesTextRes(R.string.oc_button_delete)
                .setSmallLayout(true)
                .setCancelable(false)
                .setYesListener { presenter?.updateMemberInfo(updatedMember) }
                .build()
                .show()
    }

    /**
     * The wording and button label follow the current active flag. The flag is flipped only in the
     * confirm handler, and the copy is then sent as an update. The flag must be non-null.
     */
    private fun confirmSuspendToggle() {
        val updatedMember = copyMember() ?: return
        val body = getString(if (updatedMember.active!!) R.string.oc_label_are_you_sure_to_suspend_this_member else R.string.oc_label_are_you_sure_to_unsuspend_this_member)
        val action = if (updatedMember.active!!) R.string.oc_label_suspend else R.string.oc_label_unsuspend
        ConfirmDialogBuilder(this)
                .setInfo(body)
                .setInfoFont(com.dalveren.shpssdk.R.font.roboto_medium)
                .setNoTextRes(R.string.oc_button_cancel)
                .setYesTextRes(action)
                .setSmallLayout(true)
                .setCancelable(false)
                .setYesListener {
                    updatedMember.active = !updatedMember.active!!
                    presenter?.updateMemberInfo(updatedMember)
                }
                .build()
                .show()
    }

    /**
     * Shows the day in the format for the app language (English, Thai, or a third format for any
     * other language), then restarts paging. The list is cleared and the first page is requested
     * with cursor and time 0. This needs a member with a serverId.
     */
    private fun refreshPointHistory() {
        if (OchaManagerApp.getInstance().language == "en") {
            findViewById<OcTextView>(ResourceIds.Id.oc_date_picker).text = UiUtils.DAY_DATE_FORMAT.format(pointHistoryDate)
        } else if (OchaManagerApp.getInstance().language == "th") {
            findViewById<OcTextView>(ResourceIds.Id.oc_date_picker).text = UiUtils.DAY_DATE_FORMAT_TH.format(pointHistoryDate)
        } else {
            findViewById<OcTextView>(ResourceIds.Id.oc_date_picker).text = UiUtils.DAY_DATE_FORMAT_VI.format(pointHistoryDate)
        }
        pointHistoryAdapter?.clear()
        presenter?.updateMemberPoints(member!!.serverId!!, 0, 0, pointHistoryDate)
    }

    /**
     * In editable modes with unsaved changes, the user is asked first, and leaving then closes
     * without setting a result. Otherwise, if a member is held, back goes through
     * onMemberInfoUpdated, which returns it with RESULT_OK; with no member it is a plain back.
     */
    override fun onBackPressed() {
        if (mode != EditMode.VIEW && hasUnsavedChanges()) {
            ConfirmDialogBuilder(this)
                    .setInfo(getString(R.string.oc_label_unsaved_member_warning))
                    .setInfoFont(com.dalveren.shpssdk.R.font.roboto_medium)
                    .setNoTextRes(R.string.oc_button_cancel)
                    .setYesTextRes(R.string.oc_label_leave)
                    .setSmallLayout(true)
                    .setCancelable(false)
                    .setYesListener {
                        super.onBackPressed()
                    }
                    .build()
                    .show()

        } else {
            if (member != null) {
                onMemberInfoUpdated(member)
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Selects the basic tab and shows the info container. It hides the history date bar, divider,
     * list and empty label.
     */
    @Click(R.id.oc_basic_info_tab)
    fun showBasicInfoTab() {
        findViewById<OcTextView>(ResourceIds.Id.oc_basic_info_tab).isSelected = true
        findViewById<OcTextView>(ResourceIds.Id.oc_point_history_tab).isSelected = false
        findViewById<OcTextView>(ResourceIds.Id.oc_basic_info_tab).setTextColor(ContextCompat.getColor(this, R.color.oc_text_dark))
        findViewById<OcTextView>(ResourceIds.Id.oc_basic_info_tab).setTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular), Typeface.BOLD)
        findViewById<OcTextView>(ResourceIds.Id.oc_point_history_tab).setTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular))
        findViewById<NestedScrollView>(ResourceIds.Id.oc_basic_info_container).visibility = View.VISIBLE
        findViewById<RelativeLayout>(ResourceIds.Id.oc_point_history_time_picker).visibility = View.GONE
        findViewById<View>(ResourceIds.Id.oc_divider_point_history).visibility = View.GONE
        findViewById<LinearLayout>(ResourceIds.Id.oc_point_history_container).visibility = View.GONE
        findViewById<OcTextView>(ResourceIds.Id.oc_point_history_empty).visibility = View.GONE
    }

    @Click(R.id.oc_point_history_tab)
    fun showPointHistoryTab() {
        findViewById<OcTextView>(ResourceIds.Id.oc_basic_info_tab).isSelected = false
        findViewById<OcTextView>(ResourceIds.Id.oc_point_history_tab).isSelected = true
        findViewById<OcTextView>(ResourceIds.Id.oc_point_history_tab).setTextColor(ContextCompat.getColor(this, R.color.oc_text_dark))
        findViewById<OcTextView>(ResourceIds.Id.oc_basic_info_tab).setTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular))
        findViewById<OcTextView>(ResourceIds.Id.oc_point_history_tab).setTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular), Typeface.BOLD)
        findViewById<NestedScrollView>(ResourceIds.Id.oc_basic_info_container).visibility = View.GONE
        findViewById<RelativeLayout>(ResourceIds.Id.oc_point_history_time_picker).visibility = View.VISIBLE
        findViewById<View>(ResourceIds.Id.oc_divider_point_history).visibility = View.VISIBLE
        pointHistoryDate = Calendar.getInstance().timeInMillis
        refreshPointHistory()
    }

    @Click(R.id.oc_btn_previous)
    fun previousDay() {
        // Steps back exactly 86400000 ms (24 hours), with no lower bound.
        pointHistoryDate -= 86400000
        refreshPointHistory()
    }

    @Click(R.id.oc_btn_next)
    fun nextDay() {
        // A step that would pass the current time is refused. For example, when the shown time is
        // 10 hours behind now, adding 24 hours lands in the future and nothing happens.
        val nextDayTime = pointHistoryDate + 86400000
        val today = Calendar.getInstance().timeInMillis
        if (nextDayTime > today) {
            return
        }
        pointHistoryDate += 86400000
        refreshPointHistory()
    }

    @Click(R.id.oc_date_picker)
    fun showPointHistoryDatePicker() {
        var day = 0
        var month = 0
        var year = 0
        if (pointHistoryDate > 0) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = pointHistoryDate
            day = calendar.get(Calendar.DAY_OF_MONTH)
            month = calendar.get(Calendar.MONTH) + 1
            year = calendar.get(Calendar.YEAR)
        }
        pointHistoryDatePicker?.setYear(year)
        pointHistoryDatePicker?.setMonth(month)
        pointHistoryDatePicker?.setDay(day)
        pointHistoryDatePicker?.setTitle(getString(R.string.oc_label_time))
        if (pointHistoryDatePicker?.isAdded == false) {
            pointHistoryDatePicker?.show(supportFragmentManager, null)
        }
    }

    /**
     * Closes with RESULT_OK and puts the member, its address and that address's location nodes
     * under the keys that onMemberEditResult reads. That handler then reattaches the address and
     * nodes to the member it receives.
     */
    override fun onMemberInfoUpdated(memberInfo: MemberAccountInfo?) {
        member = memberInfo
        val intent = Intent()
        intent.putExtra("MEMBER_ACCOUNT_INFO", memberInfo as Serializable?)
        intent.putExtra("EXTRA_ADDRESS", memberInfo?.address as Serializable?)
        intent.putExtra("EXTRA_LOCATION_NODES_IN_ADDRESS", memberInfo?.address?.locations)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Appends each page instead of replacing the list, because refreshPointHistory clears the list
     * before asking for the first page. The empty label shows only when nothing at all is loaded.
     */
    override fun showPointUpdate(memberPoint: MemberListData?) {
        memberPoints = memberPoint
        pointHistoryAdapter?.addItems(memberPoint?.members)
        if (pointHistoryAdapter?.itemCount == 0) {
            findViewById<OcTextView>(ResourceIds.Id.oc_point_history_empty).visibility = View.VISIBLE
            findViewById<LinearLayout>(ResourceIds.Id.oc_point_history_container).visibility = View.GONE
        } else {
            findViewById<OcTextView>(ResourceIds.Id.oc_point_history_empty).visibility = View.GONE
            findViewById<LinearLayout>(ResourceIds.Id.oc_point_history_container).visibility = View.VISIBLE
        }
    }

    override fun showPointSystemEnabled(enabled: Boolean) {
        // When the point system is off, a visible tab bar is first switched back to the basic tab
        // so the history views hide. Then the tabs and the point row are hidden.
        if (!enabled && findViewById<LinearLayout>(ResourceIds.Id.oc_member_detail_tab_container).visibility == View.VISIBLE) {
            showBasicInfoTab()
        }
        findViewById<LinearLayout>(ResourceIds.Id.oc_member_detail_tab_container).visibility = if (enabled) View.VISIBLE else View.GONE
        findViewById<OcTitleContentRowView>(ResourceIds.Id.oc_point_balance_content_row).visibility = if (enabled) View.VISIBLE else View.GONE
    }

    @OnActivityResult(4102)
    fun onAddressResult(result: Int, @OnActivityResult.Extra("EXTRA_ADDRESS") address: Address?, @OnActivityResult.Extra("EXTRA_LOCATION_NODES_IN_ADDRESS") nodes: ArrayList<LocationNode>?) {
        // A cancelled result or a null address keeps the current address. The nodes arrive as a
        // separate extra and are put back on the address before it is displayed and later saved.
        if (result == Activity.RESULT_OK && address != null) {
            this.address = address
            address.locations = nodes
            findViewById<OcTitleContentRowView>(ResourceIds.Id.oc_address_content_row).setContent(address.getFormattedAddressWithLevels(UiUtils.isEnglish(), !com.ixtefen.android.ocha.commonui.util.UiUtils.isLegacyMode()))
            findViewById<OcActionBar>(ResourceIds.Id.oc_action_bar).setActionEnabled(hasUnsavedChanges())
        }
    }

    @OnActivityResult(4104)
    fun onPointBalanceResult(result: Int, @OnActivityResult.Extra points: Long) {
        // On success, updates the held member's total and the balance row. The new total is then
        // returned to the caller when back calls onMemberInfoUpdated.
        if (result == Activity.RESULT_OK) {
            member?.totalPoint = points
            findViewById<OcTitleContentRowView>(ResourceIds.Id.oc_point_balance_content_row).setContent(com.ixtefen.android.ocha.commonui.util.UiUtils.formatLong(points))
        }
    }

    @OnActivityResult(4101)
    fun onMemberEditResult(result: Int, @OnActivityResult.Extra("MEMBER_ACCOUNT_INFO") memberInfo: MemberAccountInfo?, @OnActivityResult.Extra("EXTRA_ADDRESS") address: Address?, @OnActivityResult.Extra("EXTRA_LOCATION_NODES_IN_ADDRESS") nodes: ArrayList<LocationNode>?) {
        // Result of the nested EDIT screen. The address and nodes are put back on the returned
        // member, which is then shown and becomes the new baseline.
        if (result == Activity.RESULT_OK && memberInfo != null) {
            memberInfo.address = address
            memberInfo.address?.locations = nodes
            showMemberInfo(memberInfo)
        }
    }

    override fun showLoading2() {
        // Marks paging as paused while the loading indicator is up, so scrolling requests no
        // further page until hideLoading clears the flag.
        isPaused = true
        super.showLoading2()
    }

    override fun hideLoading() {
        isPaused = false
        super.hideLoading()
    }

    override fun getPresenter(): BasePresenter<*>? {
        return presenter
    }

    /**
     * Binds each point history entry to a row, and shows a dash when there is no receipt number.
     */
    private inner class PointHistoryAdapter : BaseListAdapter<MemberPointHistory, PointHistoryViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointHistoryViewHolder {
            return PointHistoryViewHolder(createItemView(R.layout.ocha_manager_item_point_history, parent))
        }

        override fun onBindViewHolder(holder: PointHistoryViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val pointHistory = getItem(position)
            // clientTime is in seconds and must be set, since it is force-unwrapped.
            holder.dateText.text = DateUtils.formatDate(UiUtils.TIME_FORMAT, pointHistory.clientTime!! * 1000)
            if (pointHistory.receiptNumber != null) {
                holder.receiptText.text = pointHistory.receiptNumber
            } else {
                holder.receiptText.text = "-"
            }
            val endReward = pointHistory.afterChange
            val startReward = pointHistory.beforeChange
            // The change is after minus before. A positive change shows in green with a plus, so
            // 120 − 100 gives +20. Zero or a negative change shows in red, so 80 − 100 gives −20.
            // If either value is missing, the change text is not set here.
            if (endReward != null && startReward != null) {
                val pointChange = endReward.minus(startReward)
                if (pointChange > 0L) {
                    holder.changeText.text = "+" + com.ixtefen.android.ocha.commonui.util.UiUtils.formatLong(pointChange)
                    holder.changeText.setTextColor(ContextCompat.getColor(holder.changeText.context, R.color.oc_new_green))
                } else {
                    holder.changeText.text = com.ixtefen.android.ocha.commonui.util.UiUtils.formatLong(pointChange)
                    holder.changeText.setTextColor(ContextCompat.getColor(holder.changeText.context, R.color.oc_red))
                }
            }
            // The balance shows afterChange, which must be non-null because it is force-unwrapped.
            holder.balanceText.text = String.format(holder.balanceText.context.getString(R.string.oc_balance_x), com.ixtefen.android.ocha.commonui.util.UiUtils.formatLong(pointHistory.afterChange!!))
        }
    }

    /**
     * Looks up the four text views once per row view, so binding does not search the view tree
     * again.
     */
    private class PointHistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dateText: TextView = view.findViewById(R.id.oc_text_date)
        val changeText: TextView = view.findViewById(R.id.oc_text_change)
        val balanceText: TextView = view.findViewById(R.id.oc_text_balance)
        val receiptText: TextView = view.findViewById(R.id.oc_text_receipt_number)
    }
}
