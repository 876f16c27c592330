/*
 * Wraps a list of Translator objects in a single named type.
 */
package translation.model

class TranslatorList(
	val translators: List<Translator>
)
