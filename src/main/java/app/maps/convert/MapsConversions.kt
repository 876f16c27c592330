/*
 * Converts GeoPoint values to and from Google and Huawei LatLng types, copying latitude and
 * longitude unchanged.
 */
package app.maps.convert

import com.google.android.gms.maps.model.LatLng
import com.huawei.hms.maps.model.LatLng as HuaweiLatLng
import map.model.GeoPoint

fun GeoPoint.toGoogleLatLng(): LatLng = LatLng(latitude, longitude)
fun GeoPoint.toHuaweiLatLng(): HuaweiLatLng = HuaweiLatLng(latitude, longitude)

/**
 * Called on a LatLng, despite the "from" name, and returns a new GeoPoint.
 */
fun LatLng.fromGoogleLatLng(): GeoPoint = GeoPoint(latitude, longitude)
fun HuaweiLatLng.fromHuaweiLatLng(): GeoPoint = GeoPoint(latitude, longitude)
