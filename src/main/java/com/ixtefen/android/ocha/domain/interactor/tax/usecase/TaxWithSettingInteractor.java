/*
 * Pairs tax settings with shop settings and forces the tax enabled flag to match the shop's VAT
 * registration. setNotifyEnabled chooses the sources before the observable is built. When true,
 * both sources are used untrimmed, so a new pair is produced whenever either side emits after both
 * have emitted once. When false, each source is cut to its first value, so at most one pair is
 * produced before completion.
 */
package com.ixtefen.android.ocha.domain.interactor.tax.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.fee.TaxSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;
import com.ixtefen.android.ocha.domain.pair.Pair2;

import rx.Observable;

public final class TaxWithSettingInteractor extends UseCase<Pair2<TaxSettings, ShopSettings>> {
    private final SettingDataStore mSettingDataStore;
    private final TaxDataStore mTaxDataStore;
    /**
     * Read only at build time; it defaults to false, which selects the single-value path.
     */
    private boolean notifyEnabled;

    public TaxWithSettingInteractor(BatchExecutor batchExecutor, PostExecutionThread postExecutionThread, TaxDataStore mTaxDataStore, SettingDataStore mSettingDataStore)
    {
        super(batchExecutor, postExecutionThread);
        this.mTaxDataStore = mTaxDataStore;
        this.mSettingDataStore = mSettingDataStore;
    }

    public final void setNotifyEnabled(boolean z) {
        this.notifyEnabled = z;
    }

    @Override
    protected Observable<Pair2<TaxSettings, ShopSettings>> buildUseCaseObservable() {
        return buildTaxWithSetting();
    }

    public final Observable<Pair2<TaxSettings, ShopSettings>> buildTaxWithSetting() {
        Observable<TaxSettings> taxInfoObs;
        Observable<ShopSettings> settingObs;
        if (notifyEnabled) {
            taxInfoObs = mTaxDataStore.loadTaxInfoAndNotify();
            settingObs = mSettingDataStore.getCurrentConfig();
        } else {
            // With take(1) on both sides, combineLatest can emit only once, after each source has
            // produced its first value, and then completes.
            taxInfoObs = mTaxDataStore.loadTaxInfo().take(1);
            settingObs = mSettingDataStore.getConfig().take(1);
        }
        // Tax info is only enabled when the shop profile is VAT registered.
        Observable<Pair2<TaxSettings, ShopSettings>> combineLatest = Observable.combineLatest(taxInfoObs, settingObs, (taxSettings, shopSettings) -> {
            boolean isVatRegister;
            // Example: with no shop profile the flag becomes false; with a profile whose
            // vatRegistered is true it becomes true, whatever value the store had set.
            if (shopSettings.shopProfile != null) {
                Boolean bool = shopSettings.shopProfile.vatRegistered;
                isVatRegister = bool.booleanValue();
            } else {
                isVatRegister = false;
            }
            // Sets the field on the TaxSettings instance the store emitted rather than on a copy,
            // so anything else holding that object sees the overridden flag too.
            taxSettings.enabled = isVatRegister;
            return new Pair2<>(taxSettings, shopSettings);
        });
        return combineLatest;
    }
}
