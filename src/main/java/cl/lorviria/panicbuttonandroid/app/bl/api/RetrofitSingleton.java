/*
 * Builds and holds the Retrofit clients for the version 2 API. A lazily created instance keeps one
 * Retrofit whose OkHttp client applies TLS setup, optional body logging and a connectivity check.
 * An interceptor then stamps device, locale, session and access-token headers on every request.
 * The token is read once per build and captured by that interceptor, so updateRetrofit must
 * rebuild the client before later getRetrofit calls send a new token. getSimpleRetrofit instead
 * returns a fresh, differently configured client on every call.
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

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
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

public class RetrofitSingleton {

    /**
     * Created lazily on the first getRetrofit or getInstance call.
     */
    private static RetrofitSingleton instance;
    private Retrofit retrofit;

    private RetrofitSingleton() {
       retrofit = createRetrofit(MainApplication.getInstance());
    }

    /**
     * Besides returning it, this assigns the new client to the retrofit field, which is how
     * updateRetrofit replaces the client without using the return value.
     */
    private Retrofit createRetrofit(final Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        SSLConnectionConfiguratorUtils.setupSSLConnectionFor(builder, new ApiVersion[]{ApiVersion.V2}, MainApplication.getInstance());
        // Limits connections to OkHttp's MODERN_TLS spec, so servers offering only older TLS
        // versions or cipher suites are refused.
        builder.connectionSpecs(Collections.singletonList(ConnectionSpec.MODERN_TLS));

        if (LoggingConfig.settings.isDebuggable()) {
            builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        }

        // Application interceptors run in the order added, so the body logger sees each request
        // before the header interceptor below adds its headers.
        builder.addInterceptor(new NetworkConnectionInterceptor(context));

        // Only @Expose fields are converted. The exclusion strategy skips nothing, so it adds no
        // filtering of its own. Dates use a numeric zone offset such as +0000.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .setPrettyPrinting()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                        return false;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> aClass) {
                        return false;
                    }
                })
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .registerTypeAdapter(ApiResponseError.class, new ApiResponseErrorGsonDeserializer())
                .create();

        // The token is read once here and captured by the lambda; a later change in
        // AuthenticationStore reaches requests only after updateRetrofit rebuilds the client.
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

            // A null or empty token leaves the access-token header off, so the request goes out
            // unauthenticated.
            if (token != null && !token.equals("")) {
                requestBuilder.header("X-LORVIRIA-ACCESSTOKEN", token);
            }

            Request request = requestBuilder.build();

            return chain.proceed(request);
        });

        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.connectTimeout(30L, TimeUnit.SECONDS);

        // DefaultConverterFactory is added first, so Retrofit tries it before the plain Gson
        // factory, which uses default Gson without the @Expose rule.
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiHostSetting.url("https://api.service.example:443/index.php/apiv2.0.80/"))
                .addConverterFactory(DefaultConverterFactory.create(gson))
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();

        return retrofit;
    }

    /**
     * Reads booleans leniently: JSON true/false, null, numbers (0 is false, any other integer
     * true, e.g. 2 gives true), and strings through Boolean.parseBoolean, where only "true" in any
     * case is true, so "1" gives false. Writes plain JSON booleans. Only the simple client
     * registers it.
     */
    private static final TypeAdapter<Boolean> booleanAsIntAdapter = new TypeAdapter<Boolean>() {
        @Override public void write(JsonWriter out, Boolean value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
            final JsonToken jsonToken = in.peek();
            switch (jsonToken) {
                case BOOLEAN:
                    return in.nextBoolean();
                case NULL:
                    in.nextNull();
                    return null;
                case NUMBER:
                    return in.nextInt() != 0;
                case STRING:
                    return Boolean.parseBoolean(in.nextString());
                default:
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + jsonToken);
            }
        }
    };

    /**
     * Builds a new client on every call, so it always picks up the current token; it adds no
     * X-LORVIRIA-PROTO header.
     */
    private static Retrofit createSimpleRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // No connectionSpecs call follows, so OkHttp's default specs apply here instead of
        // MODERN_TLS only.
        SSLConnectionConfiguratorUtils.setupSSLConnectionFor(builder, new ApiVersion[]{ApiVersion.V2}, MainApplication.getInstance());

        // Unlike the main client, this Gson has no @Expose filter and maps both boolean and
        // Boolean through the lenient adapter.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .registerTypeAdapter(boolean.class, booleanAsIntAdapter)
                .registerTypeAdapter(Boolean.class, booleanAsIntAdapter)
                .registerTypeAdapter(ApiResponseError.class, new ApiResponseErrorGsonDeserializer())
                .create();

        if (LoggingConfig.settings.isDebuggable()) {
            builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        }

        builder.addInterceptor(new NetworkConnectionInterceptor(MainApplication.getInstance()));

        // Read at build time; each getSimpleRetrofit call therefore sees the token as stored at
        // that moment.
        final String token = AuthenticationStore.getToken(MainApplication.getInstance());
        builder.addInterceptor(chain -> {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder()
                    .header("Content-Type", "application/json")
                    .header("X-LORVIRIA-DEVICEID", DeviceUtils.getDeviceId(MainApplication.getInstance()))
                    .header("X-LORVIRIA-LOCALE", DeviceUtils.getLanguageCode())
                    .header("X-LORVIRIA-SESSION", DeviceUtils.buildDeviceMetadata("API", MainApplication.getInstance()))
                    .method(original.method(), original.body());

            if (token != null && !token.equals("")) {
                requestBuilder.header("X-LORVIRIA-ACCESSTOKEN", token);
            }

            Request request = requestBuilder.build();

            return chain.proceed(request);
        });

        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.connectTimeout(30L, TimeUnit.SECONDS);

        // A single converter, the Gson built above, handles all bodies.
        return new Retrofit.Builder()
                .baseUrl(ApiHostSetting.url("https://api.service.example:443/index.php/apiv2.0.80/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(builder.build())
                .build();
    }


    /**
     * Used only by updateRetrofit; creates the instance on first use, just as getRetrofit does.
     */
    private static RetrofitSingleton getInstance() {
        if(instance == null) instance = new RetrofitSingleton();
        return instance;
    }

    /**
     * Returns whichever client the last createRetrofit run stored.
     */
    public static Retrofit getRetrofit() {
        if(instance == null){
            instance = new RetrofitSingleton();
        }
        return instance.retrofit;
    }

    /**
     * Each call returns a new Retrofit backed by its own new OkHttpClient.
     */
    public static Retrofit getSimpleRetrofit(){
        return createSimpleRetrofit();
    }

    /**
     * If no instance exists yet, getInstance builds one through the constructor and createRetrofit
     * then runs a second time.
     */
    public static void updateRetrofit() {
        Logger2.log("RETROFIT_SINGLETON", "UPDATE SINGLETON");
        RetrofitSingleton.getInstance().createRetrofit(MainApplication.getInstance());
    }
}
