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
import java.util.concurrent.Executor;

import rx.Observable;

/**
 * Sends point-rule settings for preview. Despite the field names, the fields hold the pay-reward,
 * redeem-for-money, signup-reward and object-data parts.
 */
public final class SaveMembershipUseCase extends UseCase<MemberPointRuleUpdateResult> {
  private final MembershipDataStore dataStore;
  private MemberPointRulePayReward personalInfo;
  private MemberPointRuleRedeemForMoney contactInfo;
  private MemberPointRuleSignupReward membershipLevel;
  private List<MemberPointRuleObjectData> customFields;

  public final void setPointRule(MemberPointRulePayReward personalInfo) {
    this.personalInfo = personalInfo;
  }

  public final void setPointRule(MemberPointRuleRedeemForMoney contactInfo) {
    this.contactInfo = contactInfo;
  }

  public final void setPointRule(MemberPointRuleSignupReward membershipLevel) {
    this.membershipLevel = membershipLevel;
  }

  public final void setCustomFields(List<MemberPointRuleObjectData> customFields) {
    this.customFields = customFields;
  }

  @Override
  protected Observable<MemberPointRuleUpdateResult> createObservable() {
    // Fields that were never set are passed as null; the call goes to previewRegistration, not
    // saveRegistration.
    Observable<MemberPointRuleUpdateResult> observable = this.dataStore.previewRegistration(this.personalInfo, this.contactInfo, this.membershipLevel, this.customFields);
    return observable;
  }

  public SaveMembershipUseCase(MembershipDataStore membershipDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
    super((Executor)batchExecutor, postExecutionThread);
    this.dataStore = membershipDataStore;
  }
}
