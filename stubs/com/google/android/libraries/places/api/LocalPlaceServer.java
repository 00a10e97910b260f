// Stand-in for the Places server: keeps the places of this machine in memory (put there by a
// test or a run) and answers autocomplete and place-detail requests from them.
package com.google.android.libraries.places.api;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class LocalPlaceServer {
    private static final Map<String, Place> PLACES = new LinkedHashMap<>();

    private LocalPlaceServer() {
    }

    /** Adds a place: its id, name, address line, country code and coordinates. */
    public static synchronized void put(String id, String name, String address, String countryCode, double lat, double lng) {
        PLACES.put(id, new Place(id, name, address, countryCode, new LatLng(lat, lng)));
    }

    public static synchronized void reset() {
        PLACES.clear();
    }

    static synchronized List<AutocompletePrediction> find(String query, String country) {
        List<AutocompletePrediction> found = new ArrayList<>();
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        for (Place p : PLACES.values()) {
            if (country != null && !country.isEmpty() && !country.equalsIgnoreCase(p.getCountryCode())) continue;
            if (q.isEmpty() || p.getName().toLowerCase(Locale.ROOT).contains(q)
                    || p.getAddress().toLowerCase(Locale.ROOT).contains(q)) {
                found.add(new AutocompletePrediction(p.getId(), p.getName(), p.getAddress()));
            }
        }
        return found;
    }

    static synchronized Place get(String id) {
        return PLACES.get(id);
    }

    static final class Client implements PlacesClient {
        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
            return Tasks.forResult(new FindAutocompletePredictionsResponse(find(request.getQuery(), request.getCountry())));
        }

        @Override
        public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
            Place place = get(request.getPlaceId());
            if (place == null) {
                return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "NOT_FOUND: " + request.getPlaceId())));
            }
            return Tasks.forResult(new FetchPlaceResponse(place));
        }
    }
}
