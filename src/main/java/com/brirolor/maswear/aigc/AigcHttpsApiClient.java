/*
 * Holds one eagerly created gateway client shared by the whole process; init must run before any
 * request, and it fixes HTTPS and picks the host from env. sendSyncRequest serialises an
 * IoTApiRequest to JSON, posts it as the body to the given Path, and tags requests in the "pre"
 * environment with a stage header.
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

import java.util.Arrays;

public class AigcHttpsApiClient extends HttpApiClient {
    static AigcHttpsApiClient instance = new AigcHttpsApiClient();

    public static AigcHttpsApiClient getInstance() {
        return instance;
    }

    private String env;

    public void init(String  env, HttpClientBuilderParams httpClientBuilderParams) {
        this.env = env;
        httpClientBuilderParams.setScheme(Scheme.HTTPS);
        // Matching ignores case: "pre" and "online" share one host and any other value selects the
        // second host; a null env throws here.
        if (env.equalsIgnoreCase("pre") ||
                env.equalsIgnoreCase("online")){
            httpClientBuilderParams.setHost("api.link.aliyun.com");
        }else {
            httpClientBuilderParams.setHost("api-performance.aliplus.com");
        }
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
