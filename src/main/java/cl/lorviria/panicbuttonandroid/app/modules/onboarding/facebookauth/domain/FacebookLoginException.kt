/*
 * Login-flow error whose message and cause both default to null.
 */
package cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain

class FacebookLoginException(message: String? = null, cause: Exception? = null) :
    Exception(message, cause)
