/*
 * Holds one lazily built Retrofit client for the version 3 API, on the same pattern as the v2
 * holder. The client has V3 TLS setup, MODERN_TLS only, optional body logging, a connectivity
 * check and a header-stamping interceptor, and points at the v3 host. updateRetrofit rebuilds it
 * in place, so requests sent after that carry the token then stored. There is no simple-client
 * variant here.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api;

import android.content.Context;

import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore;
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication;
import cl.lorviria.panicbuttonandroid.app.bl.api.converters.DefaultConverterFactory;
import cl.lorviria.panicbuttonandroid.app.data.network.interceptors.NetworkConnectionInterceptor;
import cl.lorviria.panicbuttonandroid.app.data.network.retrofit.SSLConnectionConfiguratorUtils;
import cl.lorviria.shared.data.api.ApiResponseError;
import cl.lorviria.shared.data.api.ApiResponseErrorGsonDeserializer;
import cl.lorviria.shared.data.api.ApiHostSetting;
import cl.lorviria.shared.data.api.ApiVersion;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import config.LoggingConfig;

import app.core.DeviceUtils;

import app.util.Logger2;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okhttp3.ConnectionSpec;

public class RetrofitSingletonV3 {

    private static RetrofitSingletonV3 instance;
    private Retrofit retrofit;

    private RetrofitSingletonV3() {
        this.retrofit = this.createRetrofit(MainApplication.getInstance());
    }

    /**
     * Assigns the new client to the field as well as returning it, so updateRetrofit can replace
     * it in place.
     */
    private Retrofit createRetrofit(final Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        SSLConnectionConfiguratorUtils.setupSSLConnectionFor(builder, new ApiVersion[]{ApiVersion.V3}, MainApplication.getInstance());
        builder.connectionSpecs(Collections.singletonList(ConnectionSpec.MODERN_TLS));

        if (LoggingConfig.settings.isDebuggable()) {
            builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        }

        // Interceptors run in the order added: logging, the connectivity check, then the header
        // interceptor.
        builder.addInterceptor(new NetworkConnectionInterceptor(context));

        // Only @Expose fields are converted; pretty printing affects only serialized output.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .setPrettyPrinting()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .registerTypeAdapter(ApiResponseError.class, new ApiResponseErrorGsonDeserializer())
                .create();

        // The token is captured once per build; without a rebuild, a login after this point adds
        // no token header.
        final String token = AuthenticationStore.getToken(context);
        builder.addInterceptor(chain -> {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder()
                    .header("Content-Type", "application/json")
                    .header("X-LORVIRIA-PROTO", "x128")
                    .header("X-LORVIRIA-DEVICEID", DeviceUtils.getDeviceId(context))
                    .header("X-LORVIRIA-LOCALE", DeviceUtils.getLanguageCode())
                    .header("X-LORVIRIA-SESSION", DeviceUtils.buildDeviceMetadata("API", context))
                    .method(original.method(), original.body());

            if (token != null && !token.equals("")) {
                // Logs only that a token is present, never its value.
                Logger2.log("RetrofitSingletonV3", "Token present");
                requestBuilder.header("X-LORVIRIA-ACCESSTOKEN", token);
            }

            Request request = requestBuilder.build();

            return chain.proceed(request);
        });


        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.connectTimeout(30L, TimeUnit.SECONDS);

        // DefaultConverterFactory is added first, so Retrofit tries it before the default-Gson
        // fallback.
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(ApiHostSetting.url("https://api-v3.service.example"))
                .addConverterFactory(DefaultConverterFactory.create(gson))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit;
    }

    private static RetrofitSingletonV3 getInstance() {
        if(instance == null) instance = new RetrofitSingletonV3();
        return instance;
    }

    public static Retrofit getRetrofit() {
        if(instance == null){
            instance = new RetrofitSingletonV3();
        }
        return instance.retrofit;
    }

    /**
     * As in the v2 holder, with no instance yet this builds the client twice: once in the
     * constructor, then again here.
     */
    public static void updateRetrofit() {
        Logger2.log("RETROFIT_SINGLETON", "UPDATE SINGLETON");
        RetrofitSingletonV3.getInstance().createRetrofit(MainApplication.getInstance());
    }
}
