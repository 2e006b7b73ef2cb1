/*
 * Reply to a profile update, with only BaseResponse's success and error fields.
 */
package com.ixtefen.android.ocha.framework.service.chainstore.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

public class UpdateProfileReply extends BaseResponse {
}
