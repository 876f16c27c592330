/*
 * Names the profile attributes the profile screen can refer to individually.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

enum class ProfileField {
    NAME, USERNAME, BIOGRAPHY, COVER_URL, IS_PUBLIC, REQUEST_MESSAGES
}
