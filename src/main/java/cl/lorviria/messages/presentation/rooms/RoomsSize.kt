/*
 * Holds a nullable room count that can be set, reset to null, or decremented, never below zero or
 * from null; invoking the object returns it.
 */
package cl.lorviria.messages.presentation.rooms

data class RoomsSize(
  val initialValue: Int? = null
) {
  private var currentValue: Int? = initialValue

  fun decrement() {
    if (currentValue == null || currentValue == 0) return
    currentValue = (currentValue ?: 1) - 1
  }

  fun reset() {
    currentValue = null
  }

  fun set(value: Int) {
    currentValue = value
  }

  operator fun invoke(
  ): Int? {
    return currentValue
  }

}
