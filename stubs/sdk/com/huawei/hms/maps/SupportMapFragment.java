// Stand-in for HMS Map Kit (SupportMapFragment): a plain view holding a stand-in HuaweiMap; callers of
// getMapAsync get onMapReady once the fragment's view exists, on the main thread.
package com.huawei.hms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;

/**
 * getMapAsync before the view exists queues the callback until onViewCreated; after that it posts
 * it to the main looper, so onMapReady runs after getMapAsync returns.
 */
public class SupportMapFragment extends Fragment {
    private HuaweiMap map;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    public static SupportMapFragment newInstance() { return new SupportMapFragment(); }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        map = new HuaweiMap(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<OnMapReadyCallback> ready = new ArrayList<>(waiting);
        waiting.clear();
        for (OnMapReadyCallback c : ready) deliver(c);
    }

    private void deliver(OnMapReadyCallback callback) {
        HuaweiMap m = map;
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(m));
    }

    public void getMapAsync(@NonNull OnMapReadyCallback callback) {
        if (map == null) waiting.add(callback);
        else deliver(callback);
    }
}
