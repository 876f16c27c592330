package app.torviza

@JvmInline
value class RenveTraExecutionId(val id: String) {

    /**
     * A blank id is refused.
     */
    init {
        require(id.isNotBlank())
    }
}
