package cl.lorviria.shared.data.api

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * The server sends "error" either as a plain string or as an object with "message" and "code";
 * both become an [ApiResponseError]. JSON null gives null.
 */
class ApiResponseErrorGsonDeserializer : JsonDeserializer<ApiResponseError?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): ApiResponseError? {
        if (json == null || json.isJsonNull) return null
        if (json.isJsonPrimitive) return ApiResponseError(json.asString)
        if (!json.isJsonObject) return ApiResponseError(json.toString())
        val obj = json.asJsonObject
        val message = obj.get("message")?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
        val code = obj.get("code")?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
        return ApiResponseError(message, code)
    }
}
