/*
 * Binds one lesson cell: its lock-state images, name and icon, plus a tap listener on the
 * background image. The listener reports the tapped lesson and its position to whatever
 * OnLessonClickedCallBack is stored when the tap happens. HomeUnitsAdapter creates one of these
 * per unit and registers its own forwarding callback.
 */
package com.ralnera.englishthinking.module.homePage.adapter;

import android.view.View;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnera.englishthinking.R;
import com.ralnera.englishthinking.module.homePage.entity.LessonEntity;

public class UnitsLessonAdapter extends BaseQuickAdapter<LessonEntity, BaseViewHolder> {
    private OnLessonClickedCallBack onLessonClickedCallBack;

    public UnitsLessonAdapter() {
        super(R.layout.unit_lesson_adapter);

    }

    @Override
    protected void convert(BaseViewHolder helper, LessonEntity item) {
        // Only the exact string "1" counts as unlocked; any other value, such as "0", shows the
        // locked background and lock icon.
        if (item.getIs_open_lock().equals("1")) {
            helper.setImageResource(R.id.iv_lesson_bg, R.drawable.ic_cell_process100);
            helper.setImageResource(R.id.iv_lock_status,R.drawable.ic_unlocked);
        } else {
            helper.setImageResource(R.id.iv_lesson_bg, R.drawable.ic_cell_unlock);
            helper.setImageResource(R.id.iv_lock_status,R.drawable.ic_locked);
        }
        helper.setText(R.id.tv_lession_name,item.getLesson_name());
        GlideManager.loadImg(item.getIcon_url(),helper.getView(R.id.iv_icon));
        // The listener is set again on every bind, replacing the one from a recycled view, so the
        // captured item always matches the row now shown.
        helper.getView(R.id.iv_lesson_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLessonClickedCallBack != null) {
                    // The position is read at tap time rather than bind time, so it reflects moves
                    // made since binding, and is RecyclerView.NO_POSITION (-1) while the row is
                    // being removed.
                    onLessonClickedCallBack.onLessonClicked(item, helper.getAdapterPosition());
                }
            }
        });
    }

    public void setOnLessonClickedCallBack(OnLessonClickedCallBack call_back) {
        onLessonClickedCallBack = call_back;
    }

    public interface OnLessonClickedCallBack {
        void onLessonClicked(LessonEntity lessonEntity, int adapterPosition);
    }
}
