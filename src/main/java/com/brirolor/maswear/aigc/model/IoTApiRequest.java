/*
 * The JSON body of one AIGC gateway call: a request id, the protocol version, the API version and
 * the call's parameters by name. AigcHttpsApiClient sends it serialised with fastjson.
 */
package com.brirolor.maswear.aigc.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class IoTApiRequest {
    private String id;
    private String version;
    private String apiVer;
    private final Map<String, Object> params = new LinkedHashMap<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getApiVer() {
        return apiVer;
    }

    public void setApiVer(String apiVer) {
        this.apiVer = apiVer;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void putParam(String key, Object value) {
        params.put(key, value);
    }
}
