/*
 * Negated ArrayList contains, so matching goes by the elements' equals.
 */
package util2

fun <T> ArrayList<T>.notContains(element: T): Boolean = !contains(element)
