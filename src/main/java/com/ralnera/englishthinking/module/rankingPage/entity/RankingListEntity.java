/*
 * Wraps the ranking_list array carried by getRankingList's response as a list of RankingEntity
 * rows.
 */
package com.ralnera.englishthinking.module.rankingPage.entity;

import java.util.List;

public class RankingListEntity {
    private List<RankingEntity> ranking_list;

    public List<RankingEntity> getRanking_list() {
        return ranking_list;
    }

    public void setRanking_list(List<RankingEntity> ranking_list) {
        this.ranking_list = ranking_list;
    }
}
