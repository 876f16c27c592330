/*
 * Supplies Retrofit with response converters only for types that extend DefaultResponse. For such
 * a type it builds a Gson adapter and wraps it in GsonResponseBodyConverter. For any other type it
 * returns null, so Retrofit moves on to the next registered factory. Request bodies are left to
 * other factories too, because the override only defers to the base class.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.converters;

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class DefaultConverterFactory<T extends DefaultResponse> extends Converter.Factory {

    /**
     * Static entry point; the constructor is private, so instances come only from here.
     */
    public static DefaultConverterFactory create(Gson gson) {
        return new DefaultConverterFactory<>(gson);
    }

    private final Gson gson;

    private DefaultConverterFactory(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, T> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Class<T> typeClass = (Class) type;
        if (!DefaultResponse.class.isAssignableFrom(typeClass)){
            // Null tells Retrofit this factory declines the type.
            return null;
        }
        TypeAdapter<T> adapter = (TypeAdapter<T>) gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
