package com.dalveren.hamster.base.cache;

import androidx.c.e;

import com.dalveren.hamster.base.Hamster;
import com.dalveren.hamster.base.extension.LazyExtensions;

import java.util.Map;

import kotlin.b.b.k;
import kotlin.g;

/**
 * Keys are strings and entries are held in a lazily created LRU map.
 */
public final class LruCache<T> {
    private final g lazyCache$delegate;

    public LruCache() {
        // No-arg form takes the default size of 30.
        this(0, 1, null);
    }

    public LruCache(
            int size) {
        this.lazyCache$delegate = LazyExtensions.lazy((kotlin.b.a.a_2) () -> new e<String, T>(size));
    }

    public LruCache(int size, int mask, kotlin.b.b.g marker) {
        // Bit 1 of mask selects the default size 30 in place of size.
        this((mask & 1) != 0 ? 30 : size);
    }

    private final e<String, T> getCache() {
        return (e) this.lazyCache$delegate.a();
    }

    public final void put2(String key, T t) {
        k.d(key, "key");
        // Writes are dropped while Hamster is disabled; reads still work.
        if (!Hamster.Companion.isEnabled()) {
            return;
        }
        // Every access locks on the cache object, so puts and snapshots do not interleave.
        synchronized (getCache()) {
            getCache().put(key, t);
        }
    }

    public final Map<String, T> snapshot2() {
        Map<String, T> snapshot;
        synchronized (getCache()) {
            // Returns a copy taken under the lock, so later puts do not change it.
            snapshot = getCache().snapshot();
        }
        k.b(snapshot, "synchronized(cache) { cache.snapshot() }");
        return snapshot;
    }
}
