/*
 * Base type for room settings, in which every subclass carries the room id.
 */
package cl.lorviria.messages.domain.entities

abstract class RoomSettings(open val id: String)
