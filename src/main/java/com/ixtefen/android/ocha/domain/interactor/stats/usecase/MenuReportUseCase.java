/*
 * Emits the report menu adjusted to the shop's current settings. The cached menu and then the
 * fetched menu are concatenated into one stream. Each menu is combined with the latest
 * ShopSettings from SettingDataStore, and every combination passes through applyMembershipSetting
 * before it reaches the subscriber.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ReportItemType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.stats.datasource.ReportDataStore;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ReportMenu;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func2;

public final class MenuReportUseCase extends UseCase<ReportMenu> {
    private final ReportDataStore reportDataStore;
    private final SettingDataStore settingDataStore;

    public MenuReportUseCase(ReportDataStore reportDataStore, SettingDataStore settingDataStore,
            BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        Intrinsics.checkNotNullParameter(reportDataStore, "reportDataStore");
        Intrinsics.checkNotNullParameter(settingDataStore, "settingDataStore");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        this.reportDataStore = reportDataStore;
        this.settingDataStore = settingDataStore;
    }

    @Override
    protected Observable<ReportMenu> buildUseCaseObservable() {
        // concat subscribes to getMenuReport only after getMenuReportCached completes, so the
        // cached menu comes first and the fetched one follows.
        Observable menuReport = Observable.concat(this.reportDataStore.getMenuReportCached(),
                this.reportDataStore.getMenuReport());
        // combineLatest emits nothing until both settings and a menu have emitted, then emits
        // again whenever either one does. A settings change therefore re-applies the membership
        // rule to the last menu.
        Observable observable = Observable.combineLatest(this.settingDataStore.getCurrentConfig(),
                menuReport, (new Func2<ShopSettings, ReportMenu, ReportMenu>() {
                    public final ReportMenu call(ShopSettings shopSettings, ReportMenu reportMenu) {
                        return MenuReportUseCase.applyMembershipSetting(shopSettings, reportMenu);
                    }
                }));
        Intrinsics.checkNotNullExpressionValue(observable, "combineLatest(settingDat…test menuReport\n        }");
        return observable;
    }

    // The sales-by-member item stays enabled only while membership is switched on in the shop settings.
    private static final ReportMenu applyMembershipSetting(ShopSettings shopSettings,
            ReportMenu reportMenu) {
        // A null menu or a menu without items yields null instead of throwing. Otherwise the items
        // are changed in place and the same instance is returned.
        if ((reportMenu != null ? reportMenu.items : null) == null) {
            return null;
        } else {
            List<ReportMenu.ReportMenuItem> items = reportMenu.items;
            Intrinsics.checkNotNullExpressionValue(items, "menuReport.items");
            for (ReportMenu.ReportMenuItem item : items) {
                if (item.type == ReportItemType.REPORT_ITEM_TYPE_SALES_BY_MEMBER.id) {
                    // The item stays enabled only if it was already enabled and the membership
                    // setting equals the string 1. An enabled item with the value 1 stays true; a
                    // value 0 or null settings give false. An item that is false never becomes
                    // true here.
                    item.enabled = item.enabled && shopSettings != null
                            && Intrinsics.areEqual((Object) "1", (Object) shopSettings
                                    .getMiscSettingValue(ShopSettingField.SETTING_MEMBERSHIP_ENABLED));
                }
            }

            return reportMenu;
        }
    }

}
