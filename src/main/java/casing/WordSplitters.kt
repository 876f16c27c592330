/*
 * Builds the default splitter: it breaks on space, hyphen, underscore, dot and case changes, and
 * treats digits as lower case.
 */
package casing

private fun createSplitter(treatDigitsAsUppercase: Boolean = false): WordSplitter {
    return ConfigurableWordSplitter(
        config = WordSplitterConfig(
            boundaries = setOf(' ', '-', '_', '.'),
            handleCase = true,
            treatDigitsAsUppercase = treatDigitsAsUppercase
        )
    )
}

fun defaultWordSplitter() : WordSplitter {
    return createSplitter()
}
