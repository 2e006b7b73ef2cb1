/*
 * Base for activities that hold their own typed presenter. Its presenter field hides
 * BaseActivity's ActivityPresenter field, and getPresenter returns the typed one, so
 * BaseActivity's resume, pause and destroy forwarding reaches it.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.os.Bundle;

import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

public abstract class PresenterActivity<V extends BasePresenter> extends BaseActivity {

    protected V presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

}
