/*
 * Reply of the push token upload, adding no fields to BaseResponse.
 */
package com.ixtefen.android.ocha.framework.service.notification.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

public class PushTokenResponse extends BaseResponse {
}
