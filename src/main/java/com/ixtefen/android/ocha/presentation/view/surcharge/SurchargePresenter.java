/*
 * Connects the surcharge screen to two interactors, one loading a single item attribute by id and
 * one saving an attribute. Results reach the view through onDataLoaded and finishWithSurchargeId.
 * Both interactor fields must be set through SurchargePresenterInjector before any method here
 * runs.
 */
package com.ixtefen.android.ocha.presentation.view.surcharge;

import com.ixtefen.android.ocha.domain.interactor.itemattribute.load.ExtraFeeGridInteractor;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.load.LoadItemAttributeInteractor;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.model.ItemAttribute;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import java.util.List;

import rx.Subscriber;

public class SurchargePresenter extends BasePresenter<SurchargeEditView> {

    LoadItemAttributeInteractor fetchInteractor;

    ExtraFeeGridInteractor saveInteractor;

    public SurchargePresenter(SurchargeEditView view) {
        super(view);
    }


    /**
     * Called only in edit mode, with a non-empty id.
     */
    public void loadSurcharge(String surchargeId) {
        // Only onNext reaches the view; errors are logged through Timber and nothing is shown, so the
        // form stays as it was.
        fetchInteractor.execute(surchargeId, new Subscriber() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e);
            }

            @Override
            public void onNext(Object itemAttribute) {
                onItemAttributeLoaded((ItemAttribute) itemAttribute);
            }

            public void onItemAttributeLoaded(ItemAttribute itemAttribute) {
                SurchargePresenter.this.view.onDataLoaded(itemAttribute);
            }
        });
    }

    /**
     * Without a network connection it shows an error dialog and returns without touching the
     * interactor. Otherwise the attribute and library flag are set on the shared save interactor
     * before execute, so each call must set them in that order.
     */
    public void saveSurcharge(final ItemAttribute surcharge , boolean fromLibrary) {
        if (!NetworkUtil.isConnected()) {
            UiUtils.showDialog(view.getContext(), R.string.oc_error_network);
            return;
        }
        saveInteractor.setAttribute(surcharge);
        saveInteractor.setExtraFeeEnabled(fromLibrary);
        saveInteractor.execute(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Failures show the same network error dialog and leave the screen open, so the
                // user can save again.
                timber.log.Timber.e(e);
                UiUtils.showDialog(view.getContext(), R.string.oc_error_network);
            }

            @Override
            public void onNext(Object t) {
                onSaved((List) t);
            }
            
            // The returned list is ignored; the id sent back is the clientId of the attribute that
            // was passed in.
            public void onSaved(List<ItemAttribute> t) {
                SurchargePresenter.this.view.finishWithSurchargeId(surcharge.clientId);
            }
        });
    }

    /**
     * Unsubscribes both interactors so that no callback reaches a destroyed view.
     */
    @Override
    public void destroy() {
        super.destroy();
        fetchInteractor.unsubscribe();
        saveInteractor.unsubscribe();
    }
}
