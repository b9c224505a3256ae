/*
 * Holds a user's profile, login token and learning totals exactly as strings from the server.
 * Nothing here parses, checks or derives any value. So a caller that needs a number or a time must
 * convert it.
 */
package com.ralnera.englishthinking.module.loginPage.entity;

/**
 * A user as the server sends it; the field names are the response's JSON keys (nike_name is
 * spelled as the server spells it).
 */
public class UserModelEntity {

    private String user_id;
    private String gender;
    private String mobile;
    private String nike_name;
    private String real_name;
    private String head_image_url;
    private String state;
    /**
     * The three time fields are kept as raw text, with no date parsing.
     */
    private String create_time;
    private String operation_time;
    private String last_login_time;
    /**
     * Held with the profile, so whoever keeps this object also holds the login token.
     */
    private String token;
    /**
     * The four totals are Strings; converting one with Integer.parseInt throws
     * NumberFormatException when it is empty or not a number, so callers should guard the
     * conversion.
     */
    private String lesson_total;
    private String error_total;
    private String answer_total;
    private String integral_total;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNike_name() {
        return nike_name;
    }

    public void setNike_name(String nike_name) {
        this.nike_name = nike_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getHead_image_url() {
        return head_image_url;
    }

    public void setHead_image_url(String head_image_url) {
        this.head_image_url = head_image_url;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getOperation_time() {
        return operation_time;
    }

    public void setOperation_time(String operation_time) {
        this.operation_time = operation_time;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLesson_total() {
        return lesson_total;
    }

    public void setLesson_total(String lesson_total) {
        this.lesson_total = lesson_total;
    }

    public String getError_total() {
        return error_total;
    }

    public void setError_total(String error_total) {
        this.error_total = error_total;
    }

    public String getAnswer_total() {
        return answer_total;
    }

    public void setAnswer_total(String answer_total) {
        this.answer_total = answer_total;
    }

    public String getIntegral_total() {
        return integral_total;
    }

    public void setIntegral_total(String integral_total) {
        this.integral_total = integral_total;
    }
}
