package at.melvinix.standin;

import android.content.Context;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.standin.GazetteerPlacesClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's Places backend (robolectric.properties registers it): Places.createClient gives the
 * gazetteer stand-in (stubs/.../GazetteerPlacesClient) instead of a client of Google's servers.
 */
@Implements(Places.class)
public class ShadowPlaces {
    @Implementation
    protected static PlacesClient createClient(Context context) {
        return GazetteerPlacesClient.INSTANCE.create();
    }
}
