/*
 * Names integer response codes for install referrer connections, and fromValue converts a raw int
 * back to its constant.
 */
package app.installreferrer

enum class InstallReferrerResponseCode(private val responseCode:Int) {
  SUCCESS(0),
  SERVICE_DISCONNECTED(-1),
  SERVICE_UNAVAILABLE(1),
  FEATURE_NOT_SUPPORTED(2),
  DEVELOPER_ERROR(3),
  PERMISSION_ERROR(4),
  UNKNOWN(-99);

  companion object {
    fun fromValue(value: Int): InstallReferrerResponseCode {
      return when (value) {
        -1 -> SERVICE_DISCONNECTED
        0 -> SUCCESS
        1 -> SERVICE_UNAVAILABLE
        2 -> FEATURE_NOT_SUPPORTED
        3 -> DEVELOPER_ERROR
        4 -> PERMISSION_ERROR
        else -> UNKNOWN
      }
    }
  }
}
