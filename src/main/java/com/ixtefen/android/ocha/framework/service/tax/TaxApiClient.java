/*
 * Builds a request body for each tax endpoint of the injected TaxService. Each service call goes
 * through NetworkUtil.handleNetworkErrorsWithReauth, and the Observable that returns is handed
 * back to the caller.
 */
package com.ixtefen.android.ocha.framework.service.tax;

import android.util.Log;

import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.framework.service.tax.model.TaxList;
import com.ixtefen.android.ocha.framework.service.tax.model.TaxListResponse;
import com.ixtefen.android.ocha.framework.service.tax.model.TaxRequest;
import com.ixtefen.android.ocha.framework.service.tax.model.TaxVersionResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import java.util.List;

import rx.Observable;

/**
 * Calls the tax api.
 */
public class TaxApiClient {

    private TaxService service;

    public TaxApiClient(TaxService service) {
        this.service = service;
    }

    /**
     * Fetches taxes from the server for the given tax version.
     */
    public Observable<TaxVersionResponse> fetchTaxes(long taxVersion) {
        // The version sent is the one the repository last stored. The repository compares the
        // reply's taxVersion with it to decide whether anything must be written.
        TaxRequest request = new TaxRequest();
        request.taxVersion = taxVersion;
        return NetworkUtil.handleNetworkErrorsWithReauth(service.getTaxes(request));
    }

    public Observable<TaxListResponse> saveTaxes(List<Tax> taxes){
        TaxList request = new TaxList();
        request.taxes = taxes;
        // Reads taxes.size(), so a null list throws here before any request is built.
        Log.d("DEBUG","taxes: "+taxes.size());
        return NetworkUtil.handleNetworkErrorsWithReauth(service.createOrUpdateTaxes(request));
    }
}
