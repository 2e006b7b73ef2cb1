/*
 * Declares the member-injection entry points of the main app graph. Each method takes an object
 * that already exists, such as a presenter, the push client, the messaging service or the network
 * receiver, and an implementing component fills its injectable members. Members stay unset until
 * the matching call is made, because nothing arrives through constructors here. Most presenters go
 * through overloads of inject, which the compiler picks by the argument's static type. Others have
 * their own named method.
 */
package com.ixtefen.android.ocha.presentation.di;

import com.ixtefen.android.ocha.framework.service.push.PushWebSocketClient;
import com.ixtefen.android.ocha.framework.service.receiver.NetworkStateReceiver;
import com.ixtefen.android.ocha.presentation.service.MyFirebaseMessagingService;
import com.ixtefen.android.ocha.presentation.view.activity.ActivityPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillDetailPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillsPresenter;
import com.ixtefen.android.ocha.presentation.view.category.CategoryEditPresenter;
import com.ixtefen.android.ocha.presentation.view.category.CategorySelectionPresenter;
import com.ixtefen.android.ocha.presentation.view.discount.DiscountEditPresenter;
import com.ixtefen.android.ocha.presentation.view.report.ReportPresenter;
import com.ixtefen.android.ocha.presentation.view.home.HomePresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.InventoryPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.SaveUnitPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.UnitListPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.UnitSelectPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.history.InventoryHistoryPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.list.InventoryListPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.recipe.InventoryRecipeItemsPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.recipe.InventoryRecipePresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.setting.InventorySettingPresenter;
import com.ixtefen.android.ocha.presentation.view.item.ItemPresenter;
import com.ixtefen.android.ocha.presentation.view.item.inventory.TrackInventoryPresenter;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierIngredientPresenter;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierOptionPresenter;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierPresenter;
import com.ixtefen.android.ocha.presentation.view.library.LibraryPresenter;
import com.ixtefen.android.ocha.presentation.view.library.LibraryPresenter2;
import com.ixtefen.android.ocha.presentation.view.membership.MembershipPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.MemberListPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.editpoint.EditPointPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberaddress.LocationMetaNodesPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberaddress.LocationNodesPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberdetail.MemberDetailPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.membersetting.MemberSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.membersetting.MembershipSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.more.MorePresenter;
import com.ixtefen.android.ocha.presentation.view.notification.NotificationCentrePresenter;
import com.ixtefen.android.ocha.presentation.view.order.OrderDetailPresenter;
import com.ixtefen.android.ocha.presentation.view.order.OrderListPresenter;
import com.ixtefen.android.ocha.presentation.view.order.OrderPrintPresenter;
import com.ixtefen.android.ocha.presentation.view.orderpaper.OrderPaperPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.LanguageSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.LogoutPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.ShopSetupPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.openbill.OpenBillPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer.PrinterListPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer.PrinterSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer.PrinterSetupPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer.PrintingFormatPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.report.DailyReportPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.report.ReportSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.servicecharge.ServiceChargePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.AddressSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.DistrictSelectPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.RegionPickerPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.ShopEmailSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.ShopProfilePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.ShopProfilePresenter2;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.tax.TaxPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.tax.TaxSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.staff.StaffEditPresenter;
import com.ixtefen.android.ocha.presentation.view.staff.StaffFormPresenter;
import com.ixtefen.android.ocha.presentation.view.staff.StaffListPresenter;
import com.ixtefen.android.ocha.presentation.view.staff.StaffPasswordPresenter;
import com.ixtefen.android.ocha.presentation.view.surcharge.SurchargePresenter;

/**
 * Overloads of inject and named methods sit side by side, and a named method cannot be reached
 * through inject. For example, ItemPresenter has only injectItemView, so passing an ItemPresenter
 * to inject would not compile.
 */
public interface AppViewInjector{

    /**
     * Handles a NetworkStateReceiver rather than a presenter, but it still draws its members from
     * the same graph as the screens.
     */
    void injectAppService(NetworkStateReceiver networkStateReceiver);

    /**
     * Fills a PushWebSocketClient, which is another object outside the view package that receives
     * its members from this graph.
     */
    void injectPushClient(PushWebSocketClient pushWebSocketClient);

    void injectFirebaseMessagingService(MyFirebaseMessagingService firebaseMessagingService);

    /**
     * Takes the ActivityPresenter. It is grouped with the framework entries above rather than with
     * the screen presenters below.
     */
    void injectBaseActivity(ActivityPresenter mBaseActivity);

    void inject(BillDetailPresenter billDetailView);

    void inject(BillsPresenter billsView);

    /**
     * HomePresenter here is the imported home package type. The manager package has its own
     * HomePresenter, which has a separate overload further down.
     */
    void inject(HomePresenter dashboardPresenter);

    void inject(CategorySelectionPresenter categoryListView);

    void inject(CategoryEditPresenter categoryEditView);

    void inject(MorePresenter moreView);

    void inject(DiscountEditPresenter discountEditView);

    void inject(NotificationCentrePresenter notificationCentreView);

    /**
     * The report presenter uses a named method, so a call to inject with a ReportPresenter would
     * not compile.
     */
    void injectReportView(ReportPresenter reportPresenter);

    void inject(InventoryPresenter inventoryView);

    void injectSaveUnitPresenter(SaveUnitPresenter saveUnitView);

    void injectUnitListPresenter(UnitListPresenter unitListView);

    void injectInventoryEditPresenter(UnitSelectPresenter mInventoryFormView);

    void inject(InventoryHistoryPresenter inventoryHistoryView);

    void inject(InventoryListPresenter inventoryListView);

    void inject(InventoryRecipePresenter inventoryRecipeView);

    void inject(InventoryRecipeItemsPresenter inventoryRecipeItemsView);

    void inject(InventorySettingPresenter inventorySettingView);

    void injectItemView(ItemPresenter itemView);

    void inject(TrackInventoryPresenter trackInventoryView);

    void inject(ModifierPresenter modifierView);

    void inject(ModifierOptionPresenter modifierOptionView);

    void inject(ModifierIngredientPresenter modifierIngredientView);

    void inject(LibraryPresenter libraryView);

    /**
     * LibraryPresenter and LibraryPresenter2 are separate types with separate overloads, so
     * injecting one does not fill the other.
     */
    void inject(LibraryPresenter2 libraryGridView);

    /**
     * Written fully qualified because the imported HomePresenter already names the home package
     * type. A caller whose variable has the manager type lands on this overload, and one with the
     * home type lands on the earlier overload.
     */
    void inject(com.ixtefen.android.ocha.presentation.view.manager.HomePresenter homePresenter);

    void inject(MembershipPresenter membershipView);

    void inject(MemberListPresenter memberListView);

    void inject(EditPointPresenter editPointView);

    void inject(LocationNodesPresenter nodesView);

    /**
     * The location meta nodes presenter has a named method, while the plain location nodes
     * presenter above goes through an inject overload.
     */
    void injectLocationMetaNodesView(LocationMetaNodesPresenter metaNodesView);

    void injectMemberDetailView(MemberDetailPresenter memberDetailView);

    void injectMemberSettingView(MemberSettingPresenter memberSettingView);

    void injectMembershipSettingView(MembershipSettingPresenter mMemberSettingView);

    void inject(OrderDetailPresenter orderView);

    void inject(OrderListPresenter orderListView);

    void inject(OrderPrintPresenter orderPrintView);

    void inject(OrderPaperPresenter orderPaperView);

    void inject(LanguageSettingPresenter languageSettingView);

    /**
     * The logout, shop setup, open bill, printer list and printer setting presenters use named
     * methods. The printer setup and printing format presenters use inject overloads.
     */
    void injectLogoutPresenter(LogoutPresenter logoutView);

    void injectShopSetupPresenter(ShopSetupPresenter shopSetupView);

    void injectOpenBillView(OpenBillPresenter openBillView);

    void inject(PrinterSetupPresenter printerSetupView);

    void injectPrinterListView(PrinterListPresenter printerListView);

    void injectPrinterSettingView(PrinterSettingPresenter printerSettingView);

    void inject(PrintingFormatPresenter printingFormatView);

    void inject(ReportSettingPresenter reportSettingView);

    void inject(DailyReportPresenter dailyReportView);

    void inject(ServiceChargePresenter serviceChargeView);

    /**
     * DistrictSelectPresenter and RegionPickerPresenter also have entries in
     * ChainStoreViewInjector. The same presenter types can therefore be filled by either graph,
     * depending on which injector the caller holds.
     */
    void injectDistrictSelectView(DistrictSelectPresenter shopSettingView);

    void injectAddressSettingView(AddressSettingPresenter addressSettingView);

    void injectRegionPickerView(RegionPickerPresenter regionPickerView);

    void inject(ShopEmailSettingPresenter shopEmailSettingView);

    /**
     * ShopProfilePresenter and ShopProfilePresenter2 are distinct types, and each has its own
     * overload.
     */
    void inject(ShopProfilePresenter profilePresenterInjector);

    void inject(ShopProfilePresenter2 profileTabPresenter);

    void inject(TaxPresenter taxView);

    void inject(TaxSettingPresenter taxSettingView);

    /**
     * All four staff presenters, form, password, edit and list, use inject overloads.
     */
    void inject(StaffFormPresenter staffFormView);

    void inject(StaffPasswordPresenter staffPasswordView);

    void inject(StaffEditPresenter staffEditView);

    void inject(StaffListPresenter staffListView);

    void inject(SurchargePresenter surchargeView);
}
