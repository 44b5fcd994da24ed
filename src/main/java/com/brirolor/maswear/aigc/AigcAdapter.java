/*
 * Wraps a remote AIGC image service reached through an API gateway. The constructor stores tenant,
 * user, product and device identifiers and configures the shared AigcHttpsApiClient singleton with
 * the env, app key/secret and TLS setup, so every adapter reconfigures that one client and the
 * last one built wins. Each public call starts from getCommonRequest, adds its own params, posts
 * synchronously to a gateway path and reads the reply's JSON "data" field with fastjson.
 * uploadImage first fetches signed form fields from the gateway, then posts the file straight to
 * the storage host with OkHttp. Failures are printed and become null, empty or default results.
 */
package com.brirolor.maswear.aigc;

import android.util.Log;

import com.alibaba.cloudapi.sdk.constant.SdkConstant;
import com.alibaba.cloudapi.sdk.model.ApiResponse;
import com.alibaba.cloudapi.sdk.model.HttpClientBuilderParams;
import com.alibaba.fastjson.JSONObject;
import com.brirolor.maswear.aigc.model.AigcAlgorithm;
import com.brirolor.maswear.aigc.model.AigcBuildParam;
import com.brirolor.maswear.aigc.model.AigcResult;
import com.brirolor.maswear.aigc.model.AigcTaskCreateParam;
import com.brirolor.maswear.aigc.model.IoTApiRequest;
import com.brirolor.maswear.aigc.model.OssUploadParam;
import com.brirolor.maswear.utils.JsonUtils;
import com.ys.module.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AigcAdapter {

    /**
     * Copied once in the constructor and added to every gateway request by getCommonRequest.
     */
    private String tenantId;
    private String userId;
    private String productKey;
    private String deviceName;

    public AigcAdapter(AigcBuildParam buildParam) {
        tenantId = buildParam.getTenantId();
        userId = buildParam.getUserId();
        productKey = buildParam.getProductKey();
        deviceName = buildParam.getDeviceName();
        // init runs after the identifiers are set; its checked TLS exceptions surface as
        // RuntimeException from this constructor.
        init(buildParam.getEnv(), buildParam.getAppKey(), buildParam.getAppSecret());
    }


    private void init(String env, String appKey, String appSecret) {
        HttpClientBuilderParams builderParams = new HttpClientBuilderParams();
        builderParams.setAppKey(appKey);
        builderParams.setAppSecret(appSecret);
        // Server certificates are checked against the system trust store
        X509TrustManager trustManager;
        SSLContext sslContext;
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // The first manager is cast to X509TrustManager because the builder params take that
            // type alongside the socket factory.
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (KeyManagementException e) {
            throw new RuntimeException(e);
        } catch (KeyStoreException e) {
            throw new RuntimeException(e);
        }
        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

        // Socket factory, trust manager and hostname verifier are handed over together, so the
        // gateway client's HTTPS connections share one trust setup.
        builderParams.setSslSocketFactory(sslContext.getSocketFactory());
        builderParams.setX509TrustManager(trustManager);
        builderParams.setHostnameVerifier(hostnameVerifier);

        // Reinitialises the process-wide singleton; requests from any adapter after this use this
        // env and these keys.
        AigcHttpsApiClient.getInstance().init(env, builderParams);
    }

    /**
     * Builds the envelope shared by every gateway call: fixed version "1.0", the caller's apiVer,
     * and a fresh id from a random UUID with dashes stripped, so 36 characters become 32 hex
     * characters. Callers add their own params after the four identifiers.
     */
    private IoTApiRequest getCommonRequest(String apiVer) {
        IoTApiRequest request = new IoTApiRequest();
        request.setVersion("1.0");
        request.setId(UUID.randomUUID().toString().replace("-", ""));
        request.setApiVer(apiVer);
        request.putParam("tenantId", tenantId);
        request.putParam("userId", userId);
        request.putParam("productKey", productKey);
        request.putParam("deviceName", deviceName);
        return request;
    }

    /**
     * 上传图片
     */
    public String uploadImage(String path){
        // The signed fields must be fetched first: doUpload reads host, key, policy and signature
        // from them, and the returned fileId also comes from this gateway reply, not from the
        // upload.
        OssUploadParam ossUploadParam = getOssUploadParam();
        ossUploadParam.setFilePath(path);
        try {
            doUpload(ossUploadParam);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
        // May be null when the gateway call failed, since getOssUploadParam then returns a new
        // empty OssUploadParam.
        return ossUploadParam.getFileId();
    }

    private OssUploadParam getOssUploadParam() {
        IoTApiRequest request = getCommonRequest("1.0.0");
        request.putParam("objectType", "image");
        request.putParam("fileType", "png");
        OssUploadParam ossUploadParam = new OssUploadParam();
        // The send sits outside the try, so an exception from it propagates to uploadImage.
        ApiResponse response = AigcHttpsApiClient.getInstance().sendSyncRequest(request, "/luban/wearable/aigc/getossparam");
        try {
            Log.d("ApiGateWay getOssUploadParam: ", getResultString(response));
            if (null != response.getBody()) {
                // Only the "data" object is mapped onto OssUploadParam; a missing "data" throws
                // inside the try and leaves the empty default.
                String s = JSONObject.parseObject(
                        new String(response.getBody(), SdkConstant.CLOUDAPI_ENCODING)).getJSONObject("data").toJSONString();
                ossUploadParam = JSONObject.parseObject(s, OssUploadParam.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ossUploadParam;
    }


    /**
     * 获取算法列表
     */
    public List<AigcAlgorithm> getAigcAlgorithm(int type) {
        IoTApiRequest request = getCommonRequest("1.0.0");
        request.putParam("type", type);
        // Starts empty so a null body or any parse failure returns an empty list rather than null.
        List<AigcAlgorithm> algorithmList = new ArrayList<>();
        ApiResponse response = AigcHttpsApiClient.getInstance().sendSyncRequest(request, "/luban/wearable/aigc/algorithm");
        try {
            Log.d("ApiGateWay getAigcAlgorithm: ", getResultString(response));
            if (null != response.getBody()) {
                JSONObject jsonObject = JSONObject.parseObject(
                        new String(response.getBody(), SdkConstant.CLOUDAPI_ENCODING));
                String s = jsonObject.getJSONArray("data").toJSONString();
                algorithmList = JSONObject.parseArray(s, AigcAlgorithm.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return algorithmList;
    }


    /**
     * 创建AIGC任务
     */
    public String createAigcTask(AigcTaskCreateParam createParam) {
        IoTApiRequest request = getCommonRequest("1.0.0");
        request.putParam("type", createParam.getType());
        request.putParam("algorithm", createParam.getAlgorithm());
        // Optional fields are sent only when set, so the server sees them absent instead of null;
        // the style value goes out under the key "styleId".
        if (null != createParam.getHeight()){
            request.putParam("height", createParam.getHeight());
        }
        if (null != createParam.getWidth()){
            request.putParam("width", createParam.getWidth());
        }
        if (null != createParam.getUrl()){
            request.putParam("url", createParam.getUrl());
        }
        if (null != createParam.getFileId()){
            request.putParam("fileId", createParam.getFileId());
        }
        if (null != createParam.getStep()){
            request.putParam("step", createParam.getStep());
        }
        if (null != createParam.getSubject()){
            request.putParam("subject", createParam.getSubject());
        }
        if (null != createParam.getAmount()){
            request.putParam("amount", createParam.getAmount());
        }
        if (null != createParam.getStyle()){
            request.putParam("styleId", createParam.getStyle());
        }
        if (null != createParam.getSimilarity()){
            request.putParam("similarity", createParam.getSimilarity());
        }

        ApiResponse response = AigcHttpsApiClient.getInstance().sendSyncRequest(request, "/luban/wearable/aigc/task/create");
        String taskId = null;
        try {
            Log.d("ApiGateWay createAigcTask: ", getResultString(response));
            if (null != response.getBody()) {
                JSONObject jsonObject = JSONObject.parseObject(
                        new String(response.getBody(), SdkConstant.CLOUDAPI_ENCODING));
                // The task id is the plain string value of "data"; it stays null when the body is
                // missing or parsing fails, so callers must check it before polling with
                // queryAigcTask.
                taskId = jsonObject.getString("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskId;
    }

    /**
     * 查询AIGC任务结果
     */
    public AigcResult queryAigcTask(String taskId) {
        AigcResult aigcResult = null;
        IoTApiRequest request = getCommonRequest("1.0.0");
        request.putParam("taskId", taskId);
        // Unlike the other calls, the send happens inside the try, so a failed request also yields
        // null instead of an exception.
        try {
            ApiResponse response = AigcHttpsApiClient.getInstance().sendSyncRequest(request, "/luban/wearable/aigc/task/query");
            Log.d("ApiGateWay queryAigcTask: ", getResultString(response));
            if (null != response.getBody()) {
                String s = JSONObject.parseObject(
                        new String(response.getBody(), SdkConstant.CLOUDAPI_ENCODING)).getJSONObject("data").toJSONString();
                aigcResult = JSONObject.parseObject(s, AigcResult.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aigcResult;
    }

    /**
     * 工具方法解析response。
     */
    private String getResultString(final ApiResponse response) throws IOException {
        // Logs the whole response serialised to JSON before building the readable text.
        LogUtils.w("result ========= " + JsonUtils.toJson(response));

        StringBuilder sb = new StringBuilder();
        sb.append("Response from backend server").append("\n").append("\n");
        sb.append("ResultCode:").append("\n");
        sb.append(response.getCode()).append("\n").append("\n");
        // For any code other than 200 the gateway's X-Ca-Error-Message header is included; a 403
        // reply, for example, adds an "Error description:" line with that header's value.
        if (response.getCode() != 200) {
            sb.append("Error description:");
            sb.append(response.getHeaders().get("X-Ca-Error-Message")).append("\n").append("\n");
        }
        sb.append("ResultBody:").append("\n");
        // Decoded with the same charset the requests are encoded with.
        sb.append(new String(response.getBody(), SdkConstant.CLOUDAPI_ENCODING));

        return sb.toString();
    }

    /**
     * Posts a multipart form straight to params.getHost(), bypassing the gateway client; a new
     * OkHttpClient is built for each upload.
     */
    private void doUpload(OssUploadParam params) {
        Log.i("OssUpload", "upload: " + JSONObject.toJSONString(params));
        OkHttpClient client = new OkHttpClient();
        //post参数
        String path = params.getFilePath();
        // The file part takes both its filename and its content from the local path, and
        // success_action_status asks the storage host to reply 200 on success.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", params.getFileName())
                .addFormDataPart("key", params.getFileKey())
                .addFormDataPart("OSSAccessKeyId", params.getAccessKeyId())
                .addFormDataPart("policy", params.getPolicy())
                .addFormDataPart("signature", params.getSignature())
                .addFormDataPart("file", path, RequestBody.create(MediaType.parse("application/octet-stream"), new File(path)))
                .addFormDataPart("success_action_status", "200");

        Request request = new Request.Builder()
                .url(params.getHost())
                .post(builder.build())
                .build();

        try {
            // execute blocks the calling thread until the upload completes.
            Response response = client.newCall(request).execute();
            // A non-2xx status is turned into an IOException only to land in the catch below;
            // every failure is printed and rethrown unchecked to uploadImage.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            } else {
                Log.i("ossUpload", "upload end: " + response.body().string());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }


    }
}
