package ads

/**
 * A loaded ad kept under the identifier of the slot that asked for it.
 */
interface AdCacheItem<out T> {
    val identifier: String
    val rawValue: T

    fun withIdentifier(identifier: String): AdCacheItem<T>
}
