/*
 * Holds one eagerly created gateway client shared by the whole process; init must run before any
 * request, and it takes the gateway's scheme and host from one setting, the system property
 * "maswear.server" (default http://127.0.0.1:18765/), which points it at the stand-in server on
 * this machine. sendSyncRequest serialises an IoTApiRequest to JSON, posts it as the body to the
 * given Path, and tags requests in the "pre" environment with a stage header.
 */
package com.brirolor.maswear.aigc;

import com.alibaba.cloudapi.sdk.client.HttpApiClient;
import com.alibaba.cloudapi.sdk.constant.SdkConstant;
import com.alibaba.cloudapi.sdk.enums.HttpMethod;
import com.alibaba.cloudapi.sdk.enums.Scheme;
import com.alibaba.cloudapi.sdk.model.ApiRequest;
import com.alibaba.cloudapi.sdk.model.ApiResponse;
import com.alibaba.cloudapi.sdk.model.HttpClientBuilderParams;
import com.alibaba.fastjson.JSONObject;
import com.brirolor.maswear.aigc.model.IoTApiRequest;
import com.brirolor.maswear.network.NetWorkManager;

import java.net.URI;
import java.util.Arrays;

public class AigcHttpsApiClient extends HttpApiClient {
    static AigcHttpsApiClient instance = new AigcHttpsApiClient();

    public static AigcHttpsApiClient getInstance() {
        return instance;
    }

    private String env;

    public void init(String  env, HttpClientBuilderParams httpClientBuilderParams) {
        this.env = env;
        URI gateway = URI.create(System.getProperty(NetWorkManager.SERVER_PROPERTY, "http://127.0.0.1:18765/"));
        httpClientBuilderParams.setScheme("https".equalsIgnoreCase(gateway.getScheme()) ? Scheme.HTTPS : Scheme.HTTP);
        httpClientBuilderParams.setHost(gateway.getAuthority());
        super.init(httpClientBuilderParams);
    }

    /**
     * 同步的调用
     */
    public ApiResponse sendSyncRequest(IoTApiRequest iotApiRequest, String Path) {
        if (null == iotApiRequest || null == Path || Path.isEmpty()) {
            throw new RuntimeException("invalid input");
        }

        byte[] body = JSONObject.toJSONString(iotApiRequest).getBytes(SdkConstant.CLOUDAPI_ENCODING);

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, Path, body);
        // Null-safe comparison, so an unset env just omits the X-Ca-Stage header that routes the
        // request to the PRE stage.
        if ("pre".equalsIgnoreCase(env)){
            request.getHeaders().put("X-Ca-Stage", Arrays.asList("PRE"));
        }
        return sendSyncRequest(request);
    }

}
