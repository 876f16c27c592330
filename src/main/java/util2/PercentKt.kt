/*
 * Percentage helpers; the Int version truncates, e.g. 7.percentOf(50) gives 3.
 */
package util2

fun Int.percentOf(percent: Int) = this * percent / 100
fun Double.percentOf(percent: Int) = this * percent / 100.0
