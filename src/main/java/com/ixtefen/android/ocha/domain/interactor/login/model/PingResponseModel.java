package com.ixtefen.android.ocha.domain.interactor.login.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

/**
 * Reply to a session ping.
 */
public class PingResponseModel extends BaseResponse {
}
