package fragmentutils

object PermissionsUtils {

    /**
     * True when every permission in a permission request result was granted.
     */
    fun Map<String, Boolean>.allAreTrue(): Boolean = values.all { it }
}
