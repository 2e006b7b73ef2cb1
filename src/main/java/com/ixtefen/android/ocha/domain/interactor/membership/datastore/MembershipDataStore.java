/*
 * Declares the membership data operations that the use cases in this package call: reads and
 * writes of member accounts, the member summary, the settings preset and point-rule registration.
 * Most calls return RxJava 1 Observables, so their work is tied to subscription, while
 * loadCachedPage, storeSettings and saveRegistration return directly. Through SyncRepository it is
 * keyed by Long member ids, and the use cases also call findById and saveAll, which come from that
 * supertype rather than being declared here.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.datastore;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncRepository;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberListData;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleGetReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleObjectData;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRulePayReward;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleRedeemForMoney;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleSignupReward;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleUpdateResult;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPreset;

import java.util.List;

import rx.Observable;

public interface MembershipDataStore extends SyncRepository<MemberAccountInfo, Long> {
  Observable<MemberListData> loadSummary(long outletId, long fromDate, long toDate, long shopId, long groupId);

  Observable<List<MemberAccountInfo>> loadByPage(int page);

  /**
   * Returns a plain list with no Observable, and WatchMembersUseCase calls isEmpty on the result
   * at once, so implementations must return an empty list rather than null.
   */
  List<MemberAccountInfo> loadCachedPage(int page);

  Observable<Boolean> hasAnyMember();

  Observable<Long> createMember(MemberAccountInfo member, String value);

  Observable<Boolean> saveMembers(List<MemberAccountInfo> members);

  Observable<Boolean> removeMembers(List<MemberAccountInfo> members);

  void storeSettings(MemberPreset preset);

  void saveRegistration(MemberPointRulePayReward payReward, MemberPointRuleRedeemForMoney redeemForMoney, MemberPointRuleSignupReward signupReward, List<MemberPointRuleObjectData> objectDataList);

  Observable<MemberPreset> loadSettings();

  Observable<MemberPointRuleGetReply> loadReply();

  /**
   * Takes the same four arguments as saveRegistration but returns an Observable of the update
   * result; SaveMembershipUseCase calls this one, not saveRegistration.
   */
  Observable<MemberPointRuleUpdateResult> previewRegistration(MemberPointRulePayReward payReward, MemberPointRuleRedeemForMoney redeemForMoney, MemberPointRuleSignupReward signupReward, List<MemberPointRuleObjectData> objectDataList);

  Observable<MemberPointRuleGetReply> loadStatus();

  Observable<Boolean> existsById(long id);

  Observable<List<MemberAccountInfo>> searchMembers(String keyword, int limit);

  Observable<Boolean> updateMemberTags(List<String> tags, int mode);
}
