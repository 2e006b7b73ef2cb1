package com.ixtefen.android.ocha.domain.interactor.chainstore.model;

/**
 * Result of logging in to one branch of a chain: the branch's shop id and its login token.
 */
public class BranchLoginInfo {
    /**
     * The branch's own shop id, not the chain's id.
     */
    public long shopId;
    public String token;
    public String refreshToken;
}
