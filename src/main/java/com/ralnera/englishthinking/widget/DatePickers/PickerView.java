package com.ralnera.englishthinking.widget.DatePickers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Wheel of strings built on the framework NumberPicker; reports the selected text and index.
 */
public class PickerView extends NumberPicker {

    private OnSelectListener mOnSelectListener;
    /**
     * Wrapping is the default; the flag is kept so setDataList can apply it again after the values
     * change.
     */
    private boolean mCanScrollLoop = true;

    public interface OnSelectListener {
        void onSelect(View view, String selected, int position);
    }

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Typing into the wheel is not wanted; it only scrolls.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mOnSelectListener != null) {
                    // newVal doubles as the list index, because the minimum is 0 and there is one
                    // displayed value per index.
                    mOnSelectListener.onSelect(PickerView.this, getDisplayedValues()[newVal], newVal);
                }
            }
        });
    }

    /**
     * 设置数据
     * @param list 显示的文字
     */
    public void setDataList(List<String> list) {
        // Displayed values must be cleared first: NumberPicker rejects a max value larger than
        // the array it currently holds.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list gives -1, which NumberPicker rejects, so the list needs at least one item.
        setMaxValue(list.size() - 1);
        setDisplayedValues(list.toArray(new String[0]));
        // NumberPicker only honours the wrap flag once its values are set.
        setWrapSelectorWheel(mCanScrollLoop);
    }

    /**
     * 选中指定位置
     */
    public void setSelected(int index) {
        // setValue does not fire the value-change listener, so onSelect is not called for a
        // selection made in code.
        setValue(index);
    }

    /**
     * 是否循环滚动
     */
    public void setCanScrollLoop(boolean canLoop) {
        mCanScrollLoop = canLoop;
        setWrapSelectorWheel(canLoop);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    /**
     * 释放监听
     */
    public void onDestroy() {
        mOnSelectListener = null;
        // Both are cleared, so no later scroll reaches onSelect.
        setOnValueChangedListener(null);
    }
}
