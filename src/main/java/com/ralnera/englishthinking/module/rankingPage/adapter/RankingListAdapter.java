/*
 * Binds one ranking row per RankingEntity into the ranking_list_adapter layout through
 * BaseQuickAdapter's convert callback. The row's list position picks the rank badge: the first
 * three rows show a medal drawable, and later rows show a numeric label. The avatar, nickname,
 * gender text and integral total come from the item itself.
 */
package com.ralnera.englishthinking.module.rankingPage.adapter;

import android.view.View;
import android.widget.ImageView;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnera.englishthinking.R;
import com.ralnera.englishthinking.module.rankingPage.entity.RankingEntity;

public class RankingListAdapter  extends BaseQuickAdapter<RankingEntity, BaseViewHolder> {
    public RankingListAdapter() {
        super(R.layout.ranking_list_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingEntity item) {
        // Each branch sets the visibility of both the image and the text view, because a recycled
        // holder may still carry the other state from an earlier row.
        if(helper.getAdapterPosition()==0){
            helper.setImageResource(R.id.iv_top_number,R.drawable.ic_top1);
            helper.getView(R.id.iv_top_number).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_top_number).setVisibility(View.GONE);
        }
        if(helper.getAdapterPosition()==1){
            helper.setImageResource(R.id.iv_top_number,R.drawable.ic_top2);
            helper.getView(R.id.iv_top_number).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_top_number).setVisibility(View.GONE);
        }
        if(helper.getAdapterPosition()==2){
            helper.setImageResource(R.id.iv_top_number,R.drawable.ic_top3);
            helper.getView(R.id.iv_top_number).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_top_number).setVisibility(View.GONE);
        }
        // Positions are zero-based, so the label shows position plus one; for example, the holder
        // at position 3 reads "4".
        if(helper.getAdapterPosition()>2){
            helper.getView(R.id.iv_top_number).setVisibility(View.GONE);
            helper.getView(R.id.tv_top_number).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_top_number,""+(helper.getAdapterPosition()+1));
        }
        ImageView head= helper.getView(R.id.iv_head_image);
        // Glide loads the avatar as a circle, with ic_setting_head as the fallback drawable.
        GlideManager.loadCircleImg(item.getHead_image_url(),head,R.drawable.ic_setting_head);
        helper.setText(R.id.tv_nick_name,item.getNike_name());
        // Gender code "1" maps to 男 and "2" maps to 女; any other value keeps the 未知 default.
        String sex="未知";
        if(item.getGender().equals("1")){
            sex="男";
        }
        if(item.getGender().equals("2")){
            sex="女";
        }
        helper.setText(R.id.tv_sexs,sex);
        helper.setText(R.id.tv_total_intal,item.getIntegral_total());
    }
}
