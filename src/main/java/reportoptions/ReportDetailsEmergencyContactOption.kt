package reportoptions

/**
 * What the user chose on a report's emergency-contact card: see the place on a map, call the
 * contact, or message them.
 */
sealed class ReportDetailsEmergencyContactOption {

    data class ShowLocation(val latitude: Double, val longitude: Double) : ReportDetailsEmergencyContactOption()

    data class Call(val phone: String) : ReportDetailsEmergencyContactOption()

    data class Sms(val phone: String) : ReportDetailsEmergencyContactOption()
}
