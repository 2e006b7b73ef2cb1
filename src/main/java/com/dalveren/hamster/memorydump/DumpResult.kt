/*
 * The mutable outcome of a dump: whether it worked, its size and its zip path.
 */
package com.dalveren.hamster.memorydump

class DumpResult {
    var success = false
    var size = 0L
    var zipPath: String? = null
}
