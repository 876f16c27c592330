/*
 * Turns a Base64 string into a LinkResponse carrying a user uuid, and reports every outcome as a
 * Result instead of throwing. parseEncodedData rejects blank input, decodes it through the
 * injected Base64Decoder, and hands the decoded JSON to Gson in parseLinkModel. toLinkResponse
 * then requires userUuid to be present. The lang value is read into LinkModel but is not carried
 * into the response.
 */
package app.deeplink5

import app.ui.util.Base64Decoder
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import result.Result

/**
 * Base64 encoded JSON string解析
 * */
class DeepLinkDataParser internal constructor(private val base64Utils: Base64Decoder){

    /**
     * Equality and hash rest on userUuid alone, so two responses with the same uuid compare equal.
     */
    class LinkResponse(val userUuid: String){
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LinkResponse) return false

            if (userUuid != other.userUuid) return false

            return true
        }

        override fun hashCode(): Int {
            return userUuid.hashCode()
        }

        override fun toString(): String {
            return "Response(userUuid=$userUuid)"
        }
    }

    /**
     * Gson target for the decoded JSON with the keys "userUuid" and "lang"; both are nullable
     * because Gson leaves an absent key as null rather than failing.
     */
    private class LinkModel(@Expose @SerializedName("userUuid") val userUuid: String?,
                            @Expose @SerializedName("lang") val languageCode: String?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LinkModel) return false

            if (userUuid != other.userUuid) return false
            if (languageCode != other.languageCode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = userUuid?.hashCode() ?: 0
            result = 31 * result + (languageCode?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "LinkModel(userUuid=$userUuid, languageCode=$languageCode)"
        }
    }

    private fun parseLinkModel(linkModelJSON: String): Result<LinkModel>{
        return try{
            // Any parse error, such as malformed JSON, is caught below and returned as Failure
            // instead of propagating.
            val linkModel = Gson().fromJson(linkModelJSON, LinkModel::class.java)
            Result.Success(linkModel)
        }catch(e: Exception){
            Result.Failure(e)
        }
    }

    private fun toLinkResponse(linkModel: LinkModel): LinkResponse{
        // A missing userUuid throws here; parseEncodedData catches this NullPointerException and
        // returns it as a Failure.
        val userUuid = linkModel.userUuid ?: throw NullPointerException("userUuid")
        return LinkResponse(userUuid = userUuid)
    }

    /**
     * 解析 Base64 encoded 字符串, 返回 LinkResponse
     * */
    fun parseEncodedData(encodedRawData: String): Result<LinkResponse>{
        // Whitespace-only input fails here, before the decoder is called.
        if(encodedRawData.isBlank()) return Result.Failure(IllegalArgumentException("blank encoded data"))
        val decodedData = base64Utils.decodeBase64OrNull(encodedRawData)
        // A null from the decoder and blank decoded text both end in the same "Invalid encoded
        // data" Failure.
        return if(decodedData != null && !decodedData.isBlank()){
            // A Gson failure is passed through as it is; a successful parse must still carry a
            // userUuid to become Success.
            when(val res = parseLinkModel(decodedData)){
                is Result.Success -> try{
                    Result.Success(toLinkResponse(res.value))
                }catch(e: NullPointerException){
                    Result.Failure(e)
                }
                is Result.Failure -> res
            }
        }else{
            Result.Failure(IllegalArgumentException("Invalid encoded data"))
        }
    }
}
