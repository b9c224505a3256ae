/*
 * Holds one ranking row: avatar URL, nickname, gender and points. All four are stored as strings.
 */
package com.ralnera.englishthinking.module.rankingPage.entity;

/**
 * One row of the ranking list.
 */
public class RankingEntity {

    private String head_image_url;
    private String nike_name;
    private String gender;
    /**
     * The points come as text, so sorting by this field as a String would order "9" after "10".
     */
    private String integral_total;

    public String getHead_image_url() {
        return head_image_url;
    }

    public void setHead_image_url(String head_image_url) {
        this.head_image_url = head_image_url;
    }

    public String getNike_name() {
        return nike_name;
    }

    public void setNike_name(String nike_name) {
        this.nike_name = nike_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIntegral_total() {
        return integral_total;
    }

    public void setIntegral_total(String integral_total) {
        this.integral_total = integral_total;
    }
}
