/*
 * Declares an open, internal subclass of PlatformBase that adds no members.
 */
package platform.util

internal open class PlatformDefaults : PlatformBase()
