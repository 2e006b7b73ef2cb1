/*
 * Wire shape held in arrays by both the session sync reply and the update body; Gson fills the
 * three fields by their JSON names.
 */
package com.ixtefen.android.ocha.framework.service.cashdrawer.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashSession;

/**
 * One cash drawer session with its cash flows.
 */
public class CashDrawerSessionDto {
    @SerializedName("session_id")
    public String sessionId;
    @SerializedName("session")
    public CashSession session;
    @SerializedName("flows")
    public List<CashFlow> flows;
}
