/*
 * Turns a Retrofit response or a thrown error into one result: the status code, the body only on
 * 2xx, and error text otherwise.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses

import retrofit2.Response

class ApiResponse<T>(
    val code: Int = 500,
    val body: T? = null,
    val errorMessage: String? = null
) {

    val isSuccessful get() = code in 200..299

    /**
     * A thrown error keeps the default code 500, so isSuccessful is false.
     */
    constructor(error: Throwable) : this(errorMessage = error.message)

    constructor(response: Response<T>) : this(
        response.code(),
        if (response.isSuccessful) response.body() else null,
        if (response.isSuccessful)
            null
        else {
            val getBody = response.errorBody()?.string()
            if (getBody.isNullOrBlank()) response.message() else getBody
        }
    )

}
