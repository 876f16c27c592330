/*
 * Fetches the signed-in user's Facebook profile by turning the Graph SDK's callback-based me
 * request into a suspend function. The request is built, given its field list and run
 * asynchronously. Its callback then resumes the waiting coroutine with either a DTO or an
 * exception.
 */
package cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.data

import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain.FacebookLoginException
import com.facebook.AccessToken
import com.facebook.GraphRequest
import androidx.core.os.bundleOf
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class FacebookAuthDataSource {

    suspend fun getUserData(token: AccessToken): FacebookUserResponseDto =
        suspendCancellableCoroutine { continuation ->
            val request = GraphRequest.newMeRequest(token) { json, response ->
                val error = response?.error?.exception

                if (json != null && error == null) {
                    // isNull is true both for a missing key and for a JSON null, so id and email
                    // become null in either case instead of taking optString's default.
                    val id = if (json.isNull("id")) null else json.optString("id")
                    val email = if (json.isNull("email")) null else json.optString("email")
                    // The names have no null check, so a missing name yields optString's default
                    // string rather than null.
                    val firstName = json.optString("first_name")
                    val lastName = json.optString("last_name")
                    // The URL sits at picture.data.url, and pictureUrl is null when picture or its
                    // nested data object is absent.
                    val pictureJsonObject: JSONObject? = json.optJSONObject("picture")
                    val pictureData: JSONObject? = pictureJsonObject?.optJSONObject("data")
                    val pictureUrl = pictureData?.optString("url")

                    val result = FacebookUserResponseDto(
                        id = id,
                        email = email,
                        firstName = firstName,
                        lastName = lastName,
                        pictureUrl = pictureUrl,
                        token = token.token
                    )
                    continuation.resume(result)
                } else {
                    // A null body and a Graph error both end up here. The cause is the Graph
                    // error, which is itself null when only the body is missing.
                    continuation.resumeWithException(
                        FacebookLoginException(
                            "null json object",
                            error
                        )
                    )
                }
            }

            // The field list names exactly the keys that the callback above reads.
            val parameters = bundleOf(
                "fields" to "id,first_name,last_name,email,picture"
            )

            request.parameters = parameters
            request.executeAsync()
        }
}
