package app.networkstate

// `NetworkType` abstracts the values of [NetworkCapabilities.TRANSPORT_*]
enum class NetworkType {
    /**
     * Declaration order sets the order of transportsOf results. A new value needs a branch in
     * transportCode.
     */
    WIFI,// NetworkCapabilities.TRANSPORT_WIFI
    MOBILE_DATA // NetworkCapabilities.TRANSPORT_CELLULAR
}
