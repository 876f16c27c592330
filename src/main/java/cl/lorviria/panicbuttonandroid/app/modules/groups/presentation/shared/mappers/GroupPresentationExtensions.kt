/*
 * Builds a group's uppercase initials from its name, using the device's default locale.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.mappers

import cl.lorviria.shared.data.models.groups.Group
import util2.initials
import java.util.Locale

fun Group.getInitials(count: Int) = name.initials(count).uppercase(Locale.getDefault())
