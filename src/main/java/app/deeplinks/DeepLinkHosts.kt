/*
 * Host lists for link matching. allHosts is shortLinkHosts followed by three further domains.
 */
package app.deeplinks

object DeepLinkHosts {

    val shortLinkHosts = listOf(
        "your-app-id.app.goo.gl",
        "links.alertapp.example",
    )

    val allHosts = shortLinkHosts + listOf(
        "alertapp.example",
        "alert-app.example",
        "links.alert-app.example",
    )
}
