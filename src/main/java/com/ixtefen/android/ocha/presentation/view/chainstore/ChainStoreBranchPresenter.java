/*
 * Drives the two OTP-confirmed flows of a ChainStoreSummaryView: creating a chain-store branch,
 * and updating an existing branch's owner contact. Four tasks are injected into public fields from
 * outside, and each getter throws when its field is still null. A request method
 * (requestOtpForCreateBranch or updateBranchContact) sends a code, and its success calls
 * view.showEmptyState. A submit method (createBranch or updateBranchProfile) then carries the
 * typed OTP, and its success calls view.retry. Arguments are stored on the shared task object
 * through setters before execute runs it, so a second call overwrites the values of the first.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.CreateChainShopByMobileTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.CreateChainShopTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.UpdateChainShopMobileTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.UpdateChainShopProfileTask;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.BranchOwner;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.chainstore.views.ChainStoreSummaryView;
import com.logging.core.Logger2;

import kotlin.jvm.internal.Intrinsics;
import rx.Subscriber;

public final class ChainStoreBranchPresenter extends BasePresenter<ChainStoreSummaryView> {

    public CreateChainShopByMobileTask prepareCreateBranchTask;
    public CreateChainShopTask createBranchTask;
    public UpdateChainShopMobileTask prepareUpdateBranchProfileTask;
    public UpdateChainShopProfileTask updateBranchProfileTask;

    public ChainStoreBranchPresenter(ChainStoreSummaryView chainStoreSummaryView) {
        super(chainStoreSummaryView);
    }

    /**
     * Returns the injected task, or throws UninitializedPropertyAccessException naming the field
     * when it is still null. The throw null after it never runs, because that call always throws.
     * The other three getters follow the same rule.
     */
    public final UpdateChainShopMobileTask getPrepareUpdateBranchProfileTask() {
        UpdateChainShopMobileTask updateChainShopMobileTask = this.prepareUpdateBranchProfileTask;
        if (updateChainShopMobileTask != null) {
            return updateChainShopMobileTask;
        }
        Intrinsics.throwUninitializedPropertyAccessException("prepareUpdateBranchProfileTask");
        throw null;
    }

    public final UpdateChainShopProfileTask getUpdateBranchProfileTask() {
        UpdateChainShopProfileTask updateChainShopProfileTask = this.updateBranchProfileTask;
        if (updateChainShopProfileTask != null) {
            return updateChainShopProfileTask;
        }
        Intrinsics.throwUninitializedPropertyAccessException("updateBranchProfileTask");
        throw null;
    }

    public final CreateChainShopByMobileTask getPrepareCreateBranchTask() {
        CreateChainShopByMobileTask createChainShopByMobileTask = this.prepareCreateBranchTask;
        if (createChainShopByMobileTask != null) {
            return createChainShopByMobileTask;
        }
        Intrinsics.throwUninitializedPropertyAccessException("prepareCreateBranchTask");
        throw null;
    }

    public final CreateChainShopTask getCreateBranchTask() {
        CreateChainShopTask createChainShopTask = this.createBranchTask;
        if (createChainShopTask != null) {
            return createChainShopTask;
        }
        Intrinsics.throwUninitializedPropertyAccessException("createBranchTask");
        throw null;
    }

    /**
     * Puts the shop id and mobile number on the prepare-update task and runs it. The emitted Long
     * is never read: success only calls view.showEmptyState, which in ChainStoreOtpActivity
     * restarts the resend countdown.
     */
    public final void updateBranchContact(long shopId, String mobileNumber) {
        Intrinsics.checkNotNullParameter(mobileNumber, "mobileNumber");
        getPrepareUpdateBranchProfileTask().setShopId(shopId);
        getPrepareUpdateBranchProfileTask().setMobileNumber(mobileNumber);
        execute(getPrepareUpdateBranchProfileTask(), new Subscriber<Long>() {
            @Override
            public void onNext(Long l) {
                onContactUpdated(l);
            }

            public void onContactUpdated(Long l) {
                view.showEmptyState();
            }

            // Every flow here handles failure the same way: log first, then show an error dialog
            // built from the throwable with the view's context. onCompleted does nothing, so the
            // view hears of success only through onNext.
            @Override
            public void onError(Throwable e) {
                Logger2.logException(e);
                UiUtils.showErrorDialog(view.getContext(), e);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Both arguments are checked for null before they go onto the update-profile task. The emitted
     * ChainShop is discarded, and success just calls view.retry.
     */
    public final void updateBranchProfile(ChainShop chainShop, String otp) {
        Intrinsics.checkNotNullParameter(chainShop, "chainShop");
        Intrinsics.checkNotNullParameter(otp, "otp");
        getUpdateBranchProfileTask().setChainShop(chainShop);
        getUpdateBranchProfileTask().setOtp(otp);
        execute(getUpdateBranchProfileTask(), new Subscriber<ChainShop>() {
            @Override
            public void onNext(ChainShop chainShop) {
                onProfileUpdated(chainShop);
            }

            public void onProfileUpdated(ChainShop chainShop) {
                view.retry();
            }

            @Override
            public void onError(Throwable e) {
                Logger2.logException(e);
                UiUtils.showErrorDialog(view.getContext(), e);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Only shopName is checked for null; address, owner and otp are passed on as given. ownerId is
     * written through setShopId, so the create task receives the owner id in its shop-id field.
     */
    public final void createBranch(String shopName, Address address, long ownerId, BranchOwner owner, String otp) {
        Intrinsics.checkNotNullParameter(shopName, "shopName");
        getCreateBranchTask().setShopName(shopName);
        getCreateBranchTask().setAddress(address);
        getCreateBranchTask().setShopId(ownerId);
        getCreateBranchTask().setOwner(owner);
        getCreateBranchTask().setOtp(otp);
        execute(getCreateBranchTask(), new Subscriber<Long>() {
            @Override
            public void onNext(Long l) {
                onBranchCreated(l);
            }

            public void onBranchCreated(Long l) {
                view.retry();
            }

            @Override
            public void onError(Throwable e) {
                Logger2.logException(e);
                UiUtils.showErrorDialog(view.getContext(), e);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Runs the create-by-mobile task with the mobile number and shop name to ask for a code.
     * Success calls showEmptyState, the same as after updateBranchContact.
     */
    public final void requestOtpForCreateBranch(String shopName, String mobileNumber) {
        Intrinsics.checkNotNullParameter(shopName, "shopName");
        Intrinsics.checkNotNullParameter(mobileNumber, "mobileNumber");
        getPrepareCreateBranchTask().setMobileNumber(mobileNumber);
        getPrepareCreateBranchTask().setShopName(shopName);
        execute(getPrepareCreateBranchTask(), new Subscriber<Long>() {
            @Override
            public void onNext(Long l) {
                onOtpRequested(l);
            }

            public void onOtpRequested(Long l) {
                view.showEmptyState();
            }

            @Override
            public void onError(Throwable e) {
                Logger2.logException(e);
                UiUtils.showErrorDialog(view.getContext(), e);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Calls super first, then unsubscribes all four tasks. Each getter throws if its task was
     * never injected, so all four must be set before the presenter is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getPrepareUpdateBranchProfileTask().unsubscribe();
        getUpdateBranchProfileTask().unsubscribe();
        getPrepareCreateBranchTask().unsubscribe();
        getCreateBranchTask().unsubscribe();
    }
}
