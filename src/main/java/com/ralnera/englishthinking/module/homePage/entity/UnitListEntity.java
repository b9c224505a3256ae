/*
 * Wraps a single list of UnitEntity; the getter returns the stored list, or null if unset.
 */
package com.ralnera.englishthinking.module.homePage.entity;

import java.util.List;

public class UnitListEntity {
    private List<UnitEntity> unit_list;

    public List<UnitEntity> getUnit_list() {
        return unit_list;
    }

    public void setUnit_list(List<UnitEntity> unit_list) {
        this.unit_list = unit_list;
    }
}
