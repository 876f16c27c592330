/*
 * One row's display data, with uuid identifying it across list updates.
 */
package app.safetag2

data class SafeTagViewItem(
    val uuid: String,
    val name: String,
    val avatarUrl: String?
)
