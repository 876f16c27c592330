/*
 * Maps each Firestore collection to its stored name; every constant's get() passes a base name to
 * build, which appends an environment suffix.
 */
package cl.lorviria.messages.data.datasources.firestore

enum class Collection {
    ROOMS     { override fun get(): String = build("rooms") },
    MESSAGES  { override fun get(): String = build("messages") },
    USERS             { override fun get(): String = build("users") },
    USER_ROOM_SETTINGS{ override fun get(): String = build("userRoomSettings") };

    abstract fun get(): String
    protected fun isDevEnv(): Boolean = false

    /**
     * Because isDevEnv returns false, ROOMS.get() yields "roomsProd".
     */
    protected fun build(collection: String): String {
        return if (isDevEnv()) "${collection}Dev" else "${collection}Prod"
    }
}
