/*
 * Joins a sender's first and last name, trimming the outer spaces, and copies each room user.
 */
package cl.lorviria.messages.presentation.mappers

import cl.lorviria.messages.domain.entities.SentBy
import cl.lorviria.messages.domain.entities.UserRoom

internal fun SentBy.getFullName() = "$firstName $lastName".trim()

internal fun List<UserRoom>.copy() = map { it.copyObject() }
