// Stand-in for the Google Maps Android API (com.google.android.gms.maps): callback that receives the ready map.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
