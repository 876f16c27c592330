package app.prefs.store

/**
 * Declares keyed writes of boolean, float and string values, each with a useApply flag that
 * defaults to true.
 */
interface PreferenceStore {
	fun saveBoolean(key: String, value: Boolean, useApply: Boolean = true)

	fun saveFloat(key: String, value: Float, useApply: Boolean = true)

	fun saveString(key: String, value: String?, useApply: Boolean = true)
}
