package com.ixtefen.android.ocha.domain.interactor.membership.repository;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointHistoryResult;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleGetReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleObjectData;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRulePayReward;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleRedeemForMoney;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleSignupReward;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleUpdateResult;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPreset;

import java.util.List;

import rx.Observable;

/**
 * Member accounts (local db first, server second), point rules, point history and presets.
 */
public interface MembershipRepository {
    Observable<MemberAccountInfo> loadMember(long key);

    Observable<Boolean> existsById(long requestMemberVersion);

    Observable<List<MemberAccountInfo>> loadByPage(int pageNum);

    List<MemberAccountInfo> loadCachedPage(int pageNum);

    Observable<Boolean> saveMembers(List<MemberAccountInfo> members);

    Observable<Boolean> updateMemberTags(List<MemberAccountInfo> members);

    Observable<Boolean> hasAnyMember();

    Observable<List<MemberAccountInfo>> updateMemberInfo(List<MemberAccountInfo> list);

    Observable<List<MemberAccountInfo>> searchMembers(String keyword, int pageNum);

    Observable<Long> createMember(MemberAccountInfo memberAccountInfo, String note);

    Observable<MemberPointRuleGetReply> getMemberPointRule();

    Observable<MemberPointRuleUpdateResult> updateMemberPointRule(MemberPointRulePayReward payReward, MemberPointRuleRedeemForMoney redeemForMoney,
                                                                  MemberPointRuleSignupReward signupReward, List<MemberPointRuleObjectData> objects);

    Observable<Boolean> disablePointRuleObjects(List<String> objectIds, int objectType);

    Observable<MemberPointHistoryResult> getMemberPointHistory(long start, long limit, long startTime, long endTime, long rewardType);

    void saveRewardRulesLocal(MemberPointRulePayReward payReward, MemberPointRuleRedeemForMoney redeemForMoney,
                              MemberPointRuleSignupReward signupReward, List<MemberPointRuleObjectData> objects);

    Observable<MemberPointRuleGetReply> loadSettings();

    void storeSettings(MemberPreset memberPresetData);

    Observable<MemberPreset> readMemberPreset();

    Observable<List<MemberAccountInfo>> loadMemberListSync();
}
