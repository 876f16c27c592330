/*
 * Where a location came from, in the order getCurrentLocation tries them.
 */
package app.location4

enum class LocationSource {
	FETCHED_FROM_SYSTEM,
	LAST_KNOWN,
	FALLBACK,
	;

	val isFromSystem: Boolean get() = this == FETCHED_FROM_SYSTEM
}
