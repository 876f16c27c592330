/*
 * Stores and reads a user's name and image as strings in its extraData map, each under its own
 * fixed key.
 */
package cl.lorviria.messages.presentation.components.viewmodels

const val EXTRA_IMAGE = "image"
const val EXTRA_NAME = "name"

fun ViewUser.setName(value: String) {
    this.extraData[EXTRA_NAME] = value
}

fun ViewUser.getName() = getExternalField(this, EXTRA_NAME)

fun ViewUser.setImage(value: String) {
    this.extraData[EXTRA_IMAGE] = value
}

fun ViewUser.getImage() = getExternalField(this, EXTRA_IMAGE)

/**
 * Returns an empty string when the key is absent or holds a non-String value.
 */
fun getExternalField(obj: CustomObject, key: String): String = (obj.extraData[key] as? String).orEmpty()
