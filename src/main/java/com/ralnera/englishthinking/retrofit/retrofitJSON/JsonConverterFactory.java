package com.ralnera.englishthinking.retrofit.retrofitJSON;

import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter factory for responses declared as JSONObject; every other type is left to the
 * factories added after it.
 */
public final class JsonConverterFactory extends Converter.Factory {

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    /**
     * Private: instances come only from create().
     */
    private JsonConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Exact type match only: a subclass or a wrapper such as BasisEntity is not handled here.
        if (type == JSONObject.class) {
            return new JsonResponseBodyConverter<JSONObject>();
        }
        // Null tells Retrofit to ask the next factory.
        return null;
    }
}
