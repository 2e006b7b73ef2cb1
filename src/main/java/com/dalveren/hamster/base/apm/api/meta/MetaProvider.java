/*
 * Maps a String key to a pair of two Strings.
 */
package com.dalveren.hamster.base.apm.api.meta;

import kotlin.Pair;

public interface MetaProvider {
    Pair<String, String> provide(String key);
}
