/*
 * Stand-in for the Tencent place search SDK (not served): place suggestions without the Tencent
 * service. A keyword that is a coordinate pair ("22.54, 113.95", latitude first) is suggested as
 * that point; any other keyword is looked up, with the region appended, by the platform Geocoder
 * (up to ten places). The lookup runs on a worker thread and the answer comes on the main thread:
 * onSuccess with the (possibly empty) list, or onFailure when the device has no geocoder or the
 * lookup failed.
 */
package com.tencent.lbssearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TencentSearch {
    private static final int MAX_SUGGESTIONS = 10;
    private static final int STATUS_OK = 0;
    private static final int STATUS_NO_GEOCODER = -1;
    private static final int STATUS_LOOKUP_FAILED = -2;
    private static final Pattern COORDINATES =
            Pattern.compile("^\\s*(-?\\d{1,2}(?:\\.\\d+)?)\\s*[,，\\s]\\s*(-?\\d{1,3}(?:\\.\\d+)?)\\s*$");

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void suggestion(SuggestionParam param, HttpResponseListener<BaseObject> listener) {
        String keyword = param.getKeyword() == null ? "" : param.getKeyword().trim();
        Matcher matcher = COORDINATES.matcher(keyword);
        if (matcher.matches()) {
            double latitude = Double.parseDouble(matcher.group(1));
            double longitude = Double.parseDouble(matcher.group(2));
            if (Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180) {
                SuggestionResultObject.SuggestionData point = new SuggestionResultObject.SuggestionData();
                point.title = keyword;
                point.address = String.format(Locale.US, "%.6f, %.6f", latitude, longitude);
                point.latLng = new LatLng(latitude, longitude);
                List<SuggestionResultObject.SuggestionData> data = new ArrayList<>();
                data.add(point);
                answer(listener, data);
                return;
            }
        }
        if (keyword.isEmpty() || !Geocoder.isPresent()) {
            mainHandler.post(() -> listener.onFailure(STATUS_NO_GEOCODER,
                    keyword.isEmpty() ? "empty keyword" : "no geocoder on this device", null));
            return;
        }
        String region = param.getRegion();
        String query = region == null || region.isEmpty() || keyword.contains(region)
                ? keyword : keyword + ", " + region;
        Thread lookup = new Thread(() -> {
            List<Address> found;
            try {
                found = new Geocoder(context, Locale.getDefault()).getFromLocationName(query, MAX_SUGGESTIONS);
            } catch (IOException | IllegalArgumentException e) {
                mainHandler.post(() -> listener.onFailure(STATUS_LOOKUP_FAILED, "place lookup failed", e));
                return;
            }
            List<SuggestionResultObject.SuggestionData> data = new ArrayList<>();
            if (found != null) {
                for (Address address : found) {
                    if (!address.hasLatitude() || !address.hasLongitude()) {
                        continue;
                    }
                    SuggestionResultObject.SuggestionData place = new SuggestionResultObject.SuggestionData();
                    place.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
                    place.title = address.getFeatureName() != null ? address.getFeatureName()
                            : place.address != null ? place.address : keyword;
                    place.latLng = new LatLng(address.getLatitude(), address.getLongitude());
                    data.add(place);
                }
            }
            answer(listener, data);
        }, "place-suggestion");
        lookup.setDaemon(true);
        lookup.start();
    }

    private void answer(HttpResponseListener<BaseObject> listener, List<SuggestionResultObject.SuggestionData> data) {
        SuggestionResultObject result = new SuggestionResultObject();
        result.data = data;
        mainHandler.post(() -> listener.onSuccess(STATUS_OK, result));
    }
}
