/*
 * Retrofit interface of form-encoded POST endpoints, each taking one map whose entries are sent as
 * form fields. Each call returns an RxJava Observable, and the request is made only when that
 * Observable is subscribed. Most replies are a BasisEntity wrapping a typed payload, the four
 * update calls use a raw BasisEntity, and updateApp returns an UpdateEntity directly. Paths that
 * start with "/" resolve from the host root of the base URL, so any path part of the base URL is
 * dropped for them.
 */
package com.ralnera.englishthinking.retrofit.service;

import com.ralnera.englishthinking.base.AnyIdSucessEntity;
import com.ralnera.englishthinking.base.BasisEntity;
import com.ralnera.englishthinking.base.UpdateEntity;
import com.ralnera.englishthinking.module.homePage.entity.GradeSubjectListEntity;
import com.ralnera.englishthinking.module.homePage.entity.UnitListEntity;
import com.ralnera.englishthinking.module.loginPage.entity.UserModelListEntity;
import com.ralnera.englishthinking.module.minePage.entity.MyPageInfoEntity;
import com.ralnera.englishthinking.module.minePage.entity.VersionListEntity;
import com.ralnera.englishthinking.module.rankingPage.entity.RankingListEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FastApiService {
    /**
     * Map keys become form field names and each value is sent in its string form; Retrofit rejects
     * a null map, a null key or a null value with an IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("/api/do_user_login?")
    Observable<BasisEntity<UserModelListEntity>> doUserLogin(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/api/send_sms?")
    Observable<BasisEntity<AnyIdSucessEntity>> sendSms(@FieldMap Map<String, Object> map);

    /**
     * Unlike the other paths, "doc" has no leading slash, so it is resolved relative to the base
     * URL's own path instead of the host root.
     */
    @FormUrlEncoded
    @POST("doc")
    Observable<UpdateEntity> updateApp(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/api/bind_wx_login?")
    Observable<BasisEntity<UserModelListEntity>> bindWxLogin(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/api/bind_qq_login?")
    Observable<BasisEntity<UserModelListEntity>> bindQqLogin(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/api/get_software_version_info?")
    Observable<BasisEntity<VersionListEntity>> getSoftwareVersionInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/api/get_my_page_info?")
    Observable<BasisEntity<MyPageInfoEntity>> getMyPageInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/api/get_grade_subject_list?")
    Observable<BasisEntity<GradeSubjectListEntity>> getGradeSubjectList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/api/get_unit_lesson_list?")
    Observable<BasisEntity<UnitListEntity>> getUnitLessonList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/api/get_ranking_list?")
    Observable<BasisEntity<RankingListEntity>> getRankingList(@FieldMap Map<String, Object> map);


    /**
     * These four calls declare a raw BasisEntity, so no payload type is given to the converter and
     * callers read only the wrapper's own fields.
     */
    @FormUrlEncoded
    @POST("/api/modify_nickname?")
    Observable<BasisEntity> modifyNickname(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/api/upate_head_image_url?")
    Observable<BasisEntity> updateHeadImageUrl(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/api/update_msg_info?")
    Observable<BasisEntity> updateMsgInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/api/update_mobile?")
    Observable<BasisEntity> updateMobile(@FieldMap Map<String, Object> map);
}
