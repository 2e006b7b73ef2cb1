package com.ixtefen.android.ocha.domain;

import kotlin.jvm.functions.Function1;

/**
 * Holds one lazily built instance; the argument of the first getInstance call builds it.
 */
public class SingletonHolder<T, A> {
    private Function1<? super A, ? extends T> creator;
    private volatile T instance;

    public SingletonHolder(Function1<? super A, ? extends T> creator) {
        this.creator = creator;
    }

    public T getInstance(A arg) {
        // The volatile field is read once; the lock is taken only while no instance exists.
        T i = instance;
        if (i != null) {
            return i;
        }
        synchronized (this) {
            if (instance == null) {
                instance = creator.invoke(arg);
                // The creator is dropped so it and what it captures can be collected. Arguments of
                // later calls are ignored.
                creator = null;
            }
            return instance;
        }
    }
}
