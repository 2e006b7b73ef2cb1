@file:JvmName("LazyExtensions")

package com.dalveren.hamster.base.extension

/**
 * Thread-safe lazy values, under the names the Hamster modules use.
 */
fun <T> createLazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

/**
 * All three names give the same synchronized kotlin.lazy.
 */
fun <T> lazyInit(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)
