/*
 * Collects point-rule settings through setters and passes them to the data store's
 * previewRegistration, emitting the update result it returns. The four values are kept in fields
 * and read only when createObservable runs, so every setter must be called before execution, and
 * any value left unset is passed as null.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.query;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleObjectData;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRulePayReward;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleRedeemForMoney;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleSignupReward;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleUpdateResult;

import java.util.List;

import rx.Observable;

/**
 * Sends point-rule settings for preview.
 */
public final class SaveMembershipUseCase extends UseCase<MemberPointRuleUpdateResult> {
  private final MembershipDataStore dataStore;
  private MemberPointRulePayReward payReward;
  private MemberPointRuleRedeemForMoney redeemForMoney;
  private MemberPointRuleSignupReward signupReward;
  private List<MemberPointRuleObjectData> objectDataList;

  /**
   * The three setPointRule overloads are chosen by argument type at compile time; an untyped null
   * literal matches all three and does not compile, so a cast is needed to clear one rule.
   */
  public final void setPointRule(MemberPointRulePayReward payReward) {
    this.payReward = payReward;
  }

  public final void setPointRule(MemberPointRuleRedeemForMoney redeemForMoney) {
    this.redeemForMoney = redeemForMoney;
  }

  public final void setPointRule(MemberPointRuleSignupReward signupReward) {
    this.signupReward = signupReward;
  }

  public final void setObjectDataList(List<MemberPointRuleObjectData> objectDataList) {
    this.objectDataList = objectDataList;
  }

  @Override
  protected Observable<MemberPointRuleUpdateResult> createObservable() {
    // saveRegistration is not called here; only the preview call runs, and its Observable is
    // returned as is.
    return this.dataStore.previewRegistration(this.payReward, this.redeemForMoney, this.signupReward, this.objectDataList);
  }

  public SaveMembershipUseCase(MembershipDataStore membershipDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.dataStore = membershipDataStore;
  }
}
