package analytics2

import java.util.Locale

/**
 * Lowercases with the root locale, e.g. AUTHORIZED becomes "authorized".
 */
fun PermissionStatus.toLowerCaseName(): String = this.name.lowercase(Locale.ROOT)
