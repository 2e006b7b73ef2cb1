package com.dalveren.hamster.base.pool

/**
 * One object under leak inspection; pooled, so reset() clears it.
 */
class InspectEntry : ObjectPool.Poolable {
    var ref: KeyedWeakReference? = null
    var uuid: CharArray? = null
    var digest: String? = null
    var className: String? = null

    override fun reset() {
        ref = null
        uuid = null
        digest = null
        className = null
    }

    /**
     * className and uuid are joined by "-"; an unset one prints as "null".
     */
    override fun toString(): String = "$className-${uuid?.let { String(it) }}"
}
