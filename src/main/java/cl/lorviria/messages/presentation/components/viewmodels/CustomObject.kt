package cl.lorviria.messages.presentation.components.viewmodels

/**
 * An object that can contain custom data, to get and put values into.
 */
public interface CustomObject {
    /**
     * The extra data of the object.
     */
    public var extraData: MutableMap<String, Any>

    /**
     * Gets a value out of it's extra data.
     *
     * @param key The key for the object.
     * @param defaultValue The default fallback for the object.
     */
    public fun <T> getExtraValue(key: String, defaultValue: T): T {
        // A stored value always wins over the default. The map holds no nulls, so a present key
        // never yields null here.
        return if (extraData.containsKey(key)) {
            // The cast to T is unchecked, so a mismatched type fails only where the caller uses
            // the value.
            extraData[key] as T
        } else {
            defaultValue
        }
    }

    /**
     * Puts a value into extra data for the object.
     *
     * @param key The key of the object.
     * @param value The value to store.
     */
    public fun putExtraValue(key: String, value: Any) {
        extraData[key] = value
    }
}
