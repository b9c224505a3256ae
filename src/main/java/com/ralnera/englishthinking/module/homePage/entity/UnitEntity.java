package com.ralnera.englishthinking.module.homePage.entity;

import java.util.List;

/**
 * One unit with its lessons; sort is the unit number shown in the list.
 */
public class UnitEntity {

    /**
     * A String, so sorting by it compares text, e.g. "10" before "2".
     */
    private String sort;
    private List<LessonEntity> lesson_list;

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public List<LessonEntity> getLesson_list() {
        return lesson_list;
    }

    public void setLesson_list(List<LessonEntity> lesson_list) {
        this.lesson_list = lesson_list;
    }
}
