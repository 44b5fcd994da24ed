/*
 * Builds the one Retrofit client of the app and runs its requests. The server's address is a single
 * setting, the system property "maswear.server" (default http://127.0.0.1:18765/); getRequest reads
 * it on every call and rebuilds the client when it has changed. Every answer of the server is an
 * envelope {"code": "...", "msg": "...", "data": ...}: code SUCCESS hands "data", converted to the
 * method's declared type, to the caller; any other code fails the request with an ApiException
 * holding the server's code and message. toSubscribe runs a request on the io scheduler and calls
 * back on the Android main thread; every failure reaches onError as an ApiException.
 */
package com.brirolor.maswear.network;

import com.brirolor.maswear.network.exception.ApiException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class NetWorkManager {
    public static final String SERVER_PROPERTY = "maswear.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:18765/";
    /**
     * The envelope code of a successful answer.
     */
    private static final String SUCCESS = "200";

    private static RequestApi request;
    private static String requestUrl;

    public static String getBaseUrl() {
        String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return url.endsWith("/") ? url : url + "/";
    }

    public static synchronized RequestApi getRequest() {
        String url = getBaseUrl();
        if (request == null || !url.equals(requestUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            request = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(new EnvelopeConverterFactory(new Gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(RequestApi.class);
            requestUrl = url;
        }
        return request;
    }

    public static <T> void toSubscribe(Observable<T> observable, Consumer<T> onNext, Consumer<Throwable> onError) {
        observable.subscribeOn(Schedulers.io())
                .onErrorResumeNext((Throwable t) -> Observable.error(t instanceof ApiException ? t : new ApiException(t)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * Opens the envelope: checks its code and converts its "data" with Gson.
     */
    private static class EnvelopeConverterFactory extends Converter.Factory {
        private final Gson gson;

        EnvelopeConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return (Converter<ResponseBody, Object>) body -> {
                try {
                    JsonObject envelope = JsonParser.parseString(body.string()).getAsJsonObject();
                    String code = envelope.get("code").getAsString();
                    if (!SUCCESS.equals(code)) {
                        JsonElement msg = envelope.get("msg");
                        throw new ApiException(code, msg == null || msg.isJsonNull() ? "" : msg.getAsString());
                    }
                    return adapter.fromJsonTree(envelope.get("data"));
                } finally {
                    body.close();
                }
            };
        }

        /**
         * Plain-text form parts, as RequestApi.postImgToImgTencent sends its signed fields.
         */
        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            if (type != String.class) {
                return null;
            }
            return (Converter<String, RequestBody>) value -> RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), value);
        }
    }
}
