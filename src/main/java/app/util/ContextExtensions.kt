/*
 * Context shortcuts: one starts an Activity of the given class, copying extras only when a Bundle
 * is passed; the other shows a toast, short by default.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

fun <T> Context.startActivityWithExtras(clazz: Class<T>, extras: Bundle? = null){
    val intent = Intent(this, clazz)
    extras?.let {
        intent.putExtras(extras)
    }
    startActivity(intent)
}

fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}
