/*
 * Holds one lesson's id, name, knowledge points, lock flag and icon URL as strings. Each value is
 * stored and returned unchanged.
 */
package com.ralnera.englishthinking.module.homePage.entity;

/**
 * One lesson of a unit; is_open_lock tells whether it is unlocked for the user.
 */
public class LessonEntity {

    private String lesson_id;
    private String lesson_name;
    private String knowledge_points;
    /**
     * A String rather than a boolean, so whatever text the server sends is kept as is and callers
     * must compare the text themselves.
     */
    private String is_open_lock;
    private String icon_url;

    public String getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public String getKnowledge_points() {
        return knowledge_points;
    }

    public void setKnowledge_points(String knowledge_points) {
        this.knowledge_points = knowledge_points;
    }

    public String getIs_open_lock() {
        return is_open_lock;
    }

    public void setIs_open_lock(String is_open_lock) {
        this.is_open_lock = is_open_lock;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
}
