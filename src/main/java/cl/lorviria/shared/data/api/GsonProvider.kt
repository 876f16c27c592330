package cl.lorviria.shared.data.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The Gson the API layer parses with: API errors go through [ApiResponseErrorGsonDeserializer].
 */
class GsonProvider {
    fun provide(): Gson = GsonBuilder()
        .registerTypeAdapter(ApiResponseError::class.java, ApiResponseErrorGsonDeserializer())
        .create()
}
