/*
 * Result type of service resolution; GooglePlay records the device maker, HuaweiMobile records
 * whether HMS Core is current, and Unsupported carries nothing.
 */
package app.tracking

sealed class MobileServiceState {

    data class GooglePlay(val manufacturer: Manufacturer) : MobileServiceState()
    data class HuaweiMobile(val isValidVersion: Boolean) : MobileServiceState()
    object Unsupported : MobileServiceState()

    enum class Manufacturer {
        Google,
        Huawei;

        companion object Factory {
            /**
             * Maps true to Huawei and false to Google.
             */
            internal fun fromHuaweiFlag(flag: Boolean): Manufacturer =
                if (flag) {
                    Huawei
                } else {
                    Google
                }
        }
    }
}
