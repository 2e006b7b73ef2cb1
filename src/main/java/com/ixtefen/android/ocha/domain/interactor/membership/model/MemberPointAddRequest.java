package com.ixtefen.android.ocha.domain.interactor.membership.model;

/**
 * Body of the add-member-points request; no caller builds one yet.
 */
public final class MemberPointAddRequest {
}
