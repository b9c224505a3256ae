/*
 * Holds one grade and subject pair with its id as plain strings; nothing is validated or
 * converted.
 */
package com.ralnera.englishthinking.module.homePage.entity;

/**
 * One grade/subject entry; the field names follow the response's keys.
 */
public class GradeSubjectEntity {

    /**
     * Kept as a String, so the id is passed on exactly as the server sent it.
     */
    private String grade_subject_id;
    private String grade_name;
    private String subject_name;

    public String getGrade_subject_id() {
        return grade_subject_id;
    }

    public void setGrade_subject_id(String grade_subject_id) {
        this.grade_subject_id = grade_subject_id;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }
}
