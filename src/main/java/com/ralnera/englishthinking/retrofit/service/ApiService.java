/*
 * Retrofit interface for a single POST that sends the app type and paging values as URL query
 * parameters and expects the reply as a JSONObject.
 */
package com.ralnera.englishthinking.retrofit.service;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    @POST("prdInterfacePc/index/get_version_list")
    Call<JSONObject> checkAppVersion(@Query("app_type") String app_type, @Query("page_index") String page_index, @Query("page_size") String page_size);
}
