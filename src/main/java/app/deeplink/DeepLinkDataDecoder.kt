/*
 * Turns a Base64 string from a deep link into a ConnectionUpdateData by decoding it with the
 * injected Base64Decoder and parsing the text as JSON with Gson. Blank input, undecodable data and
 * Gson exceptions come back as Result.Failure instead of being thrown.
 */
package app.deeplink

import app.ui.util.Base64Decoder
import app.connections.ConnectionUpdateData
import com.google.gson.Gson
import result.Result

class DeepLinkDataDecoder internal constructor(
    private val base64Utils: Base64Decoder
) {

    fun decodeRawData(encodedRawData: String): Result<ConnectionUpdateData> {
        return if (!encodedRawData.isBlank()) {
            val decodedData = base64Utils.decodeBase64OrNull(encodedRawData)
            return if (decodedData.isNullOrBlank()) {
                Result.Failure(IllegalArgumentException("Invalid encoded data"))
            } else {
                try {
                    Result.Success(Gson().fromJson(decodedData, ConnectionUpdateData::class.java))
                } catch (e: Exception) {
                    Result.Failure(e)
                }
            }
        } else {
            Result.Failure(IllegalArgumentException("blank rawDataFromLink"))
        }
    }
}
