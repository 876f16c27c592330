/*
 * Lists the benefit row kinds, each with a fixed integer id, and fromId turns an id back into its
 * constant.
 */
package rentador

enum class BenefitRowType(val id: Int) {
    HEADER(1),
    TEXT_TITLE(2),
    BENEFIT_ITEM(3),
    READ_MORE(4),
    READ_MORE_INFO(5),
    RESTORE(6);

    companion object Factory {

        /**
         * Ids outside 1..6 throw IllegalArgumentException: fromId(5) returns READ_MORE_INFO, while
         * fromId(7) throws.
         */
        fun fromId(id: Int) = when (id) {
            HEADER.id -> HEADER
            TEXT_TITLE.id -> TEXT_TITLE
            BENEFIT_ITEM.id -> BENEFIT_ITEM
            READ_MORE.id -> READ_MORE
            RESTORE.id -> RESTORE
            READ_MORE_INFO.id -> READ_MORE_INFO
            else -> throw IllegalArgumentException("Invalid id {$id}")
        }
    }
}
