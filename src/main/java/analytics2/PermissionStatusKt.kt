package analytics2

import java.util.Locale

/**
 * Lowercases with the device's default locale, e.g. AUTHORIZED becomes "authorized".
 */
fun PermissionStatus.toLowerCaseName(): String = this.name.lowercase(Locale.getDefault())
