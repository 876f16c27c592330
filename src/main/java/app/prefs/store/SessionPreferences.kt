/*
 * Reads and writes values in a private SharedPreferences file whose name subclasses can override,
 * and implements PreferenceStore's writes. Each access gets the preferences again and a new editor
 * through getters. Every write or removal is therefore its own edit. Saves use apply when useApply
 * is true and commit otherwise.
 */
package app.prefs.store

import android.content.Context
import android.content.SharedPreferences

open class SessionPreferences(private val context: Context) : PreferenceStore {

	/**
	 * Each read gives a new editor, so a change must be chained on the returned editor before
	 * apply or commit, or it is lost.
	 */
	private val editor: SharedPreferences.Editor
		get() = pref.edit()

	private val pref: SharedPreferences
		get() = context.getSharedPreferences(name, Context.MODE_PRIVATE)

	open val name: String
		get() = PREFS_NAME

	open fun clear() {
		editor.clear().apply()
	}

	open fun existsKey(key: String): Boolean = pref.contains(key)

	open fun getBoolean(key: String, defaultValue: Boolean): Boolean {
		return pref.getBoolean(key, defaultValue)
	}

	open fun getFloat(key: String, defaultValue: Float): Float {
		return pref.getFloat(key, defaultValue)
	}

	open fun getString(key: String, defaultValue: String): String {
		return pref.getString(key, defaultValue) ?: defaultValue
	}

	open fun getStringOrNull(key: String): String? {
		val preferences = pref
		return if (preferences.contains(key)) preferences.getString(key, null) else null
	}

	open fun remove(key: String) {
		editor.remove(key).apply()
	}

	/**
	 * Each key gets a separate editor and apply, not one batched edit.
	 */
	open fun remove(keys: List<String>) {
		keys.forEach { key -> remove(key) }
	}

	override fun saveBoolean(key: String, value: Boolean, useApply: Boolean) {
		val edit = editor.putBoolean(key, value)
		if (useApply) {
			edit.apply()
		} else {
			edit.commit()
		}
	}

	override fun saveFloat(key: String, value: Float, useApply: Boolean) {
		val edit = editor.putFloat(key, value)
		if (useApply) {
			edit.apply()
		} else {
			edit.commit()
		}
	}

	override fun saveString(key: String, value: String?, useApply: Boolean) {
		val edit = editor.putString(key, value)
		if (useApply) {
			edit.apply()
		} else {
			edit.commit()
		}
	}

	private companion object {
		const val PREFS_NAME = "cl.lorviria.root_prefs"
	}
}
