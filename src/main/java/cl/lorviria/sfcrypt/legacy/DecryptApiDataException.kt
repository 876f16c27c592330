/*
 * Wraps another exception as its cause. Exception(Throwable) takes its message from that cause's
 * toString().
 */
package cl.lorviria.sfcrypt.legacy

class DecryptApiDataException(
    exception: Exception,
): Exception(
    exception,
) {
}
