/*
 * Requests that several screens share, built here with the common signed parameters. The guest
 * login and verify-code requests are returned for the caller to subscribe to; the position, bound
 * watch and error-log reports are sent at once and their answers are not used. download fetches a
 * file (for example a generated picture) straight to disk.
 */
package com.brirolor.maswear.network.request;

import android.os.Handler;
import android.os.Looper;

import com.brirolor.maswear.Constants;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.UUIDLoginBean;
import com.brirolor.maswear.network.bean.VerifyCodeBean;
import com.brirolor.maswear.network.request.listener.DownloadListener;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.SignUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestUtils {

    /**
     * Asks for a new guest account; the answer holds its account name, password, uid and authcode.
     */
    public static Observable<UUIDLoginBean> getUUIDLoginRequest() {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, false));
        return NetWorkManager.getRequest().postUuidLogin(map);
    }

    /**
     * Asks the server to send a verify code to the e-mail address. type 0 is for registering or
     * binding the address, 1 for resetting its password.
     */
    public static Observable<VerifyCodeBean> getVerifyCodeRequest(String email, int type) {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("email", email);
        map.put("type", String.valueOf(type));
        map.put("sign", SignUtils.getSign(map, false));
        return NetWorkManager.getRequest().getVerifyCode(map);
    }

    /**
     * time in seconds.
     */
    public static void postSelfPosition(long time, double lat, double lon, String address) {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("time", String.valueOf(time));
        map.put("lat", String.valueOf(lat));
        map.put("lon", String.valueOf(lon));
        map.put("address", address);
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postSelfPosition(map), o -> {
        }, throwable -> {
        });
    }

    /**
     * Reports the watch stored as bound (DEVICE_INFO) to the account.
     */
    public static void postBindMac() {
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean == null || deviceBean.getMac() == null) {
            return;
        }
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("device_mac", deviceBean.getMac());
        map.put("device_name", deviceBean.getName() == null ? "" : deviceBean.getName());
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postBindMac(map), o -> {
        }, throwable -> {
        });
    }

    public static void postErrorLog(int code, String content, String type, String email) {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("code", String.valueOf(code));
        map.put("content", content);
        map.put("type", type);
        map.put("email", email);
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postErrorLog(map), o -> {
        }, throwable -> {
        });
    }

    /**
     * Writes the body of url to file on OkHttp's thread and reports on the main thread.
     */
    public static void download(File file, String url, DownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.downloadFail(e.getMessage());
            return;
        }
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.downloadFail(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        main.post(() -> listener.downloadFail("HTTP " + response.code()));
                        return;
                    }
                    long total = body.contentLength();
                    long written = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            written += read;
                            if (total > 0) {
                                int progress = (int) (written * 100 / total);
                                main.post(() -> listener.downloadProgress(progress));
                            }
                        }
                    }
                    main.post(listener::downloadFinish);
                } catch (IOException e) {
                    main.post(() -> listener.downloadFail(e.getMessage()));
                }
            }
        });
    }
}
