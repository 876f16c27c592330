/*
 * Builds a local avatar's address by appending its "name.extension" to the fixed avatar base.
 */
package app.safetag

fun AvatarSource.Local.toAvatarUrl(): String = AvatarSource.AvatarUrlBuilder.buildUrl(nameWithExtension = fullName)
