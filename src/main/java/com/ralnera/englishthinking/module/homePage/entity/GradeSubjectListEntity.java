/*
 * Wraps a single list of GradeSubjectEntity; the getter returns the stored list itself, or null if
 * it was never set.
 */
package com.ralnera.englishthinking.module.homePage.entity;

import java.util.List;

public class GradeSubjectListEntity {
    private List<GradeSubjectEntity> grade_subject_list;

    public List<GradeSubjectEntity> getGrade_subject_list() {
        return grade_subject_list;
    }

    public void setGrade_subject_list(List<GradeSubjectEntity> grade_subject_list) {
        this.grade_subject_list = grade_subject_list;
    }
}
