/*
 * Gives a Boolean success flag its own type, inlined where possible.
 */
package cl.lorviria.panicbuttonandroid.app.modules.invitefriends.domain

@JvmInline
value class IsSuccessful(val value: Boolean)
