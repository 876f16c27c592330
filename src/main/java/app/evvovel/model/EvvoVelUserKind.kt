/*
 * A two-value enum of user kinds: DEFAULT and MY_USER.
 */
package app.evvovel.model

enum class EvvoVelUserKind {
    DEFAULT,
    MY_USER,
}
