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
 * Injection entry points for the app-wide component: services, receivers, the websocket client and
 * most screen presenters.
 */
public interface AppViewInjector{

    /**
     * Despite its name, this takes the NetworkStateReceiver.
     */
    void injectAppService(NetworkStateReceiver networkStateReceiver);

    void injectPushWebSocketClient(PushWebSocketClient pushWebSocketClient);

    void injectFirebaseMessagingService(MyFirebaseMessagingService firebaseMessagingService);

    void injectBaseActivity(ActivityPresenter mBaseActivity);

    void injectBillDetailView(BillDetailPresenter billDetailView);

    void injectBillsView(BillsPresenter billsView);

    /**
     * Takes the home presenter from view.home. injectManagerHomeView takes a different
     * HomePresenter from view.manager.
     */
    void injectDashboardView(HomePresenter dashboardPresenter);

    void injectCategoryListView(CategorySelectionPresenter categoryListView);

    void injectCategoryEditView(CategoryEditPresenter categoryEditView);

    void injectMoreView(MorePresenter moreView);

    void injectDiscountEditView(DiscountEditPresenter discountEditView);

    void injectNotificationCentreView(NotificationCentrePresenter notificationCentreView);

    void injectReportView(ReportPresenter reportPresenter);

    void injectInventoryView(InventoryPresenter inventoryView);

    void injectSaveUnitView(SaveUnitPresenter saveUnitView);

    void injectUnitListView(UnitListPresenter unitListView);

    /**
     * Despite its name, this takes a UnitSelectPresenter.
     */
    void injectInventoryEditPresenter(UnitSelectPresenter mInventoryFormView);

    void injectInventoryHistoryView(InventoryHistoryPresenter inventoryHistoryView);

    void injectInventoryListView(InventoryListPresenter inventoryListView);

    void injectInventoryRecipeView(InventoryRecipePresenter inventoryRecipeView);

    void injectInventoryRecipeItemsView(InventoryRecipeItemsPresenter inventoryRecipeItemsView);

    void injectInventorySettingView(InventorySettingPresenter inventorySettingView);

    void injectItemView(ItemPresenter itemView);

    void injectTrackInventoryView(TrackInventoryPresenter trackInventoryView);

    void injectModifierView(ModifierPresenter modifierView);

    void injectModifierOptionView(ModifierOptionPresenter modifierOptionView);

    void injectModifierIngredientView(ModifierIngredientPresenter modifierIngredientView);

    /**
     * LibraryPresenter and LibraryPresenter2 are separate types with separate entry points.
     */
    void injectLibraryView(LibraryPresenter libraryView);

    void injectLibraryGridView(LibraryPresenter2 libraryGridView);

    void injectManagerHomeView(com.ixtefen.android.ocha.presentation.view.manager.HomePresenter homePresenter);

    void injectMembershipView(MembershipPresenter membershipView);

    void injectMemberListView(MemberListPresenter memberListView);

    void injectEditPointView(EditPointPresenter editPointView);

    void injectLocationNodesView(LocationNodesPresenter nodesView);

    void injectLocationMetaNodesView(LocationMetaNodesPresenter metaNodesView);

    void injectMemberDetailView(MemberDetailPresenter memberDetailView);

    void injectMemberSettingView(MemberSettingPresenter memberSettingView);

    void injectMembershipSettingView(MembershipSettingPresenter mMemberSettingView);

    void injectOrderView(OrderDetailPresenter orderView);

    void injectOrderListView(OrderListPresenter orderListView);

    void injectOrderPrintView(OrderPrintPresenter orderPrintView);

    void injectOrderPaperView(OrderPaperPresenter orderPaperView);

    void injectLanguageSettingView(LanguageSettingPresenter languageSettingView);

    void injectLogoutView(LogoutPresenter logoutView);

    void injectShopSetupView(ShopSetupPresenter shopSetupView);

    void injectOpenBillView(OpenBillPresenter openBillView);

    void injectPrinterSetupView(PrinterSetupPresenter printerSetupView);

    void injectPrinterListView(PrinterListPresenter printerListView);

    void injectPrinterSettingView(PrinterSettingPresenter printerSettingView);

    void injectPrintingFormatView(PrintingFormatPresenter printingFormatView);

    void injectReportSettingView(ReportSettingPresenter reportSettingView);

    void injectDailyReportView(DailyReportPresenter dailyReportView);

    void injectServiceChargeView(ServiceChargePresenter serviceChargeView);

    /**
     * This overlaps with ChainStoreViewInjector.injectShopProfileEditView, which takes the same
     * presenter type.
     */
    void injectDistrictSelectView(DistrictSelectPresenter shopSettingView);

    void injectAddressSettingView(AddressSettingPresenter addressSettingView);

    /**
     * This overlaps with ChainStoreViewInjector.injectRegionPickerView, which takes the same
     * presenter type.
     */
    void injectRegionPickerView(RegionPickerPresenter regionPickerView);

    void injectShopEmailSettingView(ShopEmailSettingPresenter shopEmailSettingView);

    /**
     * ShopProfilePresenter and ShopProfilePresenter2 are distinct types with their own entry
     * points.
     */
    void injectShopProfileDetailView(ShopProfilePresenter profilePresenterInjector);

    void injectShopProfileTabView(ShopProfilePresenter2 profileTabPresenter);

    void injectTaxView(TaxPresenter taxView);

    void injectTaxSettingView(TaxSettingPresenter taxSettingView);

    void injectStaffFormView(StaffFormPresenter staffFormView);

    void injectStaffPasswordView(StaffPasswordPresenter staffPasswordView);

    void injectStaffEditView(StaffEditPresenter staffEditView);

    void injectStaffListView(StaffListPresenter staffListView);

    void injectSurchargeView(SurchargePresenter surchargeView);
}
