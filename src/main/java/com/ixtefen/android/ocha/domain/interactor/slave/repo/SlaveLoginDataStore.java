package com.ixtefen.android.ocha.domain.interactor.slave.repo;

import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel2;

import rx.Observable;

/**
 * Keeps the login token a slave got from its host, so a later auto login can reuse it.
 */
public interface SlaveLoginDataStore {
    /** Emits the stored login model, or null when none is stored. */
    Observable<LoginModel2> load();

    /**
     * The saved model is what load() emits later.
     */
    void save(LoginModel2 loginModel);
}
