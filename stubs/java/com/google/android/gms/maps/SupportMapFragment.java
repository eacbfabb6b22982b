// Stand-in for the Google Maps Android API (com.google.android.gms.maps): a fragment whose FrameLayout hosts one GoogleMap; draws no tiles.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        if (map != null) {
            // A recreated view gets back the info window that was shown before.
            map.attachInfoWindow(frame);
        }
        return frame;
    }

    /** Answers on the main looper, after the caller's current work, with this fragment's map. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        final GoogleMap ready = getOrCreateMap();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(ready);
            }
        });
    }

    private GoogleMap getOrCreateMap() {
        if (map == null) {
            map = new GoogleMap(this);
        }
        return map;
    }
}
