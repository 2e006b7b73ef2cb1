package com.dalveren.hamster.base.apm.api.meta;

import kotlin.k;

/**
 * Maps a key to a pair of strings; the pair's meaning is left to implementers.
 */
public interface MetaProvider {
    k<String, String> provide(String key);
}
