/*
 * Empty final class with no fields or methods.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.model;

public final class SubscriptionModelsHolder {}
