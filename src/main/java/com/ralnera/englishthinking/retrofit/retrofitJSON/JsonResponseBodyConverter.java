/*
 * Retrofit converter that reads the whole response body as text and parses it into a JSONObject,
 * returning null when the text is not a valid JSON object.
 */
package com.ralnera.englishthinking.retrofit.retrofitJSON;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  @Override
  public T convert(ResponseBody value) throws IOException {
    try {
      JSONObject jsonObject = new JSONObject(value.string());
      // The cast is unchecked because of erasure, so a caller that expects any T other than
      // JSONObject gets a ClassCastException where it uses the value.
      return (T) jsonObject;
    } catch (JSONException e) {
      // 解析失败时返回 null
    }

    return null;

  }

}
