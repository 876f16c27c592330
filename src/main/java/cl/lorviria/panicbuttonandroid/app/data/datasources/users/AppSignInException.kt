/*
 * Exception raised for sign-in failures, with a generic default message.
 */
package cl.lorviria.panicbuttonandroid.app.data.datasources.users

class AppSignInException(message: String = "Unknown error trying to sign in", e: Exception? = null): Exception(message, e)
