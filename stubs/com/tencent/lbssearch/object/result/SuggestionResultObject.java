/*
 * Stand-in for the Tencent place search SDK (not served): the places suggested for a keyword.
 */
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class SuggestionResultObject extends BaseObject {
    public List<SuggestionData> data;

    public static class SuggestionData {
        /**
         * The place's name.
         */
        public String title;
        /**
         * Its full address, for showing under the name.
         */
        public String address;
        public LatLng latLng;
    }
}
