package com.ixtefen.android.ocha.domain.interactor.dualscreen.data.model;

/**
 * Empty request body of the Ochapos ad call.
 */
public class OchaDualScreenAdRequestModel {
}
