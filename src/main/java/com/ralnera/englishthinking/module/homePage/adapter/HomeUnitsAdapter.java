/*
 * Shows a list of units, each row with the unit's sort value and a nested three-column grid of
 * that unit's lessons. Every bind builds a fresh UnitsLessonAdapter for the row. That grid's
 * lesson taps are forwarded to the one callback stored through setUnitsLessonClickedCallBack, so a
 * caller hears taps from every unit through one listener. The field is read at tap time, so the
 * callback may be set before or after rows are bound.
 */
package com.ralnera.englishthinking.module.homePage.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnera.englishthinking.R;
import com.ralnera.englishthinking.module.homePage.entity.LessonEntity;
import com.ralnera.englishthinking.module.homePage.entity.UnitEntity;
import com.ralnera.englishthinking.widget.NestRecyclerView;

public class HomeUnitsAdapter extends BaseQuickAdapter<UnitEntity, BaseViewHolder> {
    private UnitsLessonAdapter unitsLessonAdapter;
    private OnUnitsLessonClickedCallBack unitsLessonClickedCallBack;

    public HomeUnitsAdapter() {
        super(R.layout.home_unit_adapter);

    }

    @Override
    protected void convert(BaseViewHolder helper, UnitEntity item) {
        helper.setText(R.id.tv_unit_number, item.getSort());
        helper.setText(R.id.tv_unit_unit, "unit");
        NestRecyclerView recyclerView = helper.getView(R.id.rv_lesson_view);
        // Three lesson cells per grid row; nested scrolling is turned off so that drags move the
        // outer unit list rather than the inner grid.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setNestedScrollingEnabled(false);
        // The field is overwritten on every bind, so it only ever refers to the grid of the most
        // recently bound row.
        unitsLessonAdapter = new UnitsLessonAdapter();
        recyclerView.setAdapter(unitsLessonAdapter);
        unitsLessonAdapter.setNewData(item.getLesson_list());
        unitsLessonAdapter.setOnLessonClickedCallBack(new UnitsLessonAdapter.OnLessonClickedCallBack() {
            @Override
            public void onLessonClicked(LessonEntity lessonEntity, int adapterPosition) {
                if (unitsLessonClickedCallBack != null) {
                    // adapterPosition is the lesson's index inside its unit's grid, not the unit's
                    // position in this list.
                    unitsLessonClickedCallBack.onLessonClicked(lessonEntity, adapterPosition);
                }
            }
        });
    }

    /**
     * Passing null clears the listener, after which lesson taps are silently ignored.
     */
    public void setUnitsLessonClickedCallBack(OnUnitsLessonClickedCallBack call_back) {
        unitsLessonClickedCallBack = call_back;
    }

    public interface OnUnitsLessonClickedCallBack {
        void onLessonClicked(LessonEntity lessonEntity, int adapterPosition);
    }
}
