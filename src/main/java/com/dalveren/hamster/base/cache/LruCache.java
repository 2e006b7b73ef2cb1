/*
 * Stores values by String key in a size-bounded androidx LruCache, locking on the cache for each
 * put and snapshot, and drops writes while Hamster is disabled. The inner cache is built lazily,
 * so an invalid size only fails on first use, not at construction.
 */
package com.dalveren.hamster.base.cache;

import kotlin.jvm.functions.Function0;

import com.dalveren.hamster.base.Hamster;
import com.dalveren.hamster.base.extension.LazyExtensions;

import java.util.Map;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LruCache<T> {
    private final Lazy lazyCache$delegate;

    public LruCache() {
        // Passes mask 1, so the size becomes 30.
        this(0, 1, null);
    }

    public LruCache(
            int size) {
        this.lazyCache$delegate = LazyExtensions.lazy((Function0) () -> new androidx.collection.LruCache<String, T>(size));
    }

    public LruCache(int size, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of the mask selects the default size: mask 1 gives 30, and mask 0 keeps the given
        // size.
        this((mask & 1) != 0 ? 30 : size);
    }

    private final androidx.collection.LruCache<String, T> getCache() {
        return (androidx.collection.LruCache) this.lazyCache$delegate.getValue();
    }

    public final void put2(String key, T t) {
        Intrinsics.checkNotNullParameter(key, "key");
        // While disabled, puts are dropped, but snapshot still returns what was stored earlier.
        if (!Hamster.Companion.isEnabled()) {
            return;
        }
        synchronized (getCache()) {
            // androidx LruCache rejects a null value with an exception.
            getCache().put(key, t);
        }
    }

    public final Map<String, T> snapshot2() {
        Map<String, T> snapshot;
        synchronized (getCache()) {
            // Returns a copy ordered from least to most recently accessed, so later puts do not
            // change it.
            snapshot = getCache().snapshot();
        }
        Intrinsics.checkNotNullExpressionValue(snapshot, "synchronized(cache) { cache.snapshot() }");
        return snapshot;
    }
}
