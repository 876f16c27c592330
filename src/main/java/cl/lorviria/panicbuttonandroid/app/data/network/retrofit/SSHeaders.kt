/*
 * Header values for requests; contentType and proto have defaults, the others must be passed.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.retrofit

data class SSHeaders (
    var contentType : String? = "application/json",
    var proto : String? = "x128",
    var deviceId : String,
    var locale : String,
    var sessionData : String,
    var accessToken : String?
)
