/*
 * Checks how the Gson instance from GsonProvider reads the error field of a BaseApiResponse: an
 * error object gives its message and code, a bare string becomes the message with no code, and a
 * null error stays null. It also checks ApiHostSetting.url, which swaps the scheme, host and port
 * of a URL for those in a system property and keeps the path.
 */
package cl.lorviria.shared.data.api

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class ApiResponseErrorTest {
    private val gson = GsonProvider().provide()

    @Test
    fun errorObjectOfAnErrorBodyBecomesApiResponseError() {
        val body = """{"success":false,"route":"user/phone","error":{"message":"Invalid number","code":"422"}}"""
        val response = gson.fromJson(body, BaseApiResponse::class.java)
        assertFalse(response.success)
        assertEquals(ApiResponseError("Invalid number", "422"), response.error)
    }

    @Test
    fun plainStringErrorBecomesItsMessage() {
        val response = gson.fromJson("""{"success":false,"error":"email_already_exists"}""", BaseApiResponse::class.java)
        assertEquals(ApiResponseError("email_already_exists", null), response.error)
    }

    @Test
    fun nullErrorStaysNull() {
        val response = gson.fromJson("""{"success":true,"data":"abc","error":null}""", BaseApiResponse::class.java)
        assertNull(response.error)
    }

    @Test
    fun hostSettingReplacesOnlyTheOrigin() {
        val v2 = "https://api.service.example:443/index.php/apiv2.0.80/"
        // The property is shared by the whole process, so it is cleared here and again in finally;
        // while it is unset, the URL comes back unchanged.
        System.clearProperty(ApiHostSetting.PROPERTY)
        assertEquals(v2, ApiHostSetting.url(v2))
        try {
            System.setProperty(ApiHostSetting.PROPERTY, "http://127.0.0.1:8123/")
            assertEquals("http://127.0.0.1:8123/index.php/apiv2.0.80/", ApiHostSetting.url(v2))
            // With no path in the given URL, the result has no trailing slash even though the
            // property ends in one.
            assertEquals("http://127.0.0.1:8123", ApiHostSetting.url("https://api-v3.service.example"))
        } finally {
            System.clearProperty(ApiHostSetting.PROPERTY)
        }
    }
}
