/*
 * Bundles four optional configuration parts into one serializable object, with hand-written
 * equality and hashing over just those parts.
 */
package ru.lanvidex.domain.entity.configuration

data class FullConfiguration(
    var network: BaseConfiguration? = null,
    var mode: BaseConfiguration? = null,
    var controller: BaseConfiguration? = null,
    var stat: BaseConfiguration? = null
) : BaseConfiguration() {

    /**
     * Parts compare by their own equals, so a plain BaseConfiguration part matches only itself.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is FullConfiguration) return false
        return network == other.network &&
                mode == other.mode &&
                controller == other.controller &&
                stat == other.stat
    }

    // Seeded with the class hash; each part is multiplied by 31 before being added
    override fun hashCode(): Int {
        // With all parts null, the result is just the class hash times 31, and the sums wrap on
        // Int overflow.
        var result = javaClass.hashCode() * 31
        result += (network?.hashCode() ?: 0) * 31
        result += (mode?.hashCode() ?: 0) * 31
        result += (controller?.hashCode() ?: 0) * 31
        result += (stat?.hashCode() ?: 0) * 31
        return result
    }
}
