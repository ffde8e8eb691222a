// Stand-in for Google Play services' maps LatLng (play-services-maps is not served by Maven Central):
// a point given by latitude and longitude in degrees, as the shop screens read it.
package com.google.android.gms.maps.model

data class LatLng(
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
)
