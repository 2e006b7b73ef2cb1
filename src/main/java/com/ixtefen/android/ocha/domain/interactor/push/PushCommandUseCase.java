package com.ixtefen.android.ocha.domain.interactor.push;

import rx.Observable;

/**
 * Runs a push command given as JSON and emits a word naming the outcome.
 */
public interface PushCommandUseCase {
    /**
     * Takes the raw JSON text, not a parsed PushCommand.
     */
    Observable<String> execute(String command);
}
