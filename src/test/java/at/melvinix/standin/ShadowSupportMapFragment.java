package at.melvinix.standin;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.standin.StandInMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The host's map renderer (robolectric.properties registers it): the real SupportMapFragment
 * delivers the real GoogleMap of a stand-in map (stubs/.../StandInMap) the size of the screen,
 * after the call, as Play services would.
 */
@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {
    @RealObject
    private SupportMapFragment fragment;
    private StandInMap map;

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            DisplayMetrics metrics = fragment.getResources().getDisplayMetrics();
            StandInMap.Companion.install();
            map = new StandInMap(metrics.widthPixels, metrics.heightPixels);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map.getGoogleMap()));
    }

    /** The stand-in behind the fragment's map, null before getMapAsync */
    public StandInMap getMap() {
        return map;
    }
}
