package cl.lorviria.panicbuttonandroid.app.bl

/**
 * Whether a panic (emergency) alert sent from the home map is still in progress in this process.
 */
class PanicStatus {
    @Volatile
    var inProgress: Boolean = false
}
