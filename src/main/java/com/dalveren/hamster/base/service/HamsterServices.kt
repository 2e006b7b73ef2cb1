/*
 * Returns the deployed service of type T, failing through SpearRegistry when it is absent.
 */
package com.dalveren.hamster.base.service

import com.dalveren.hamster.base.spear.SpearRegistry

object HamsterServices {
    inline fun <reified T : Any> get(): T = SpearRegistry.require()
}
