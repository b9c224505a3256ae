/*
 * Shows a bottom-anchored dialog holding one PickerView list and reports the chosen string and its
 * index through a Callback when confirm is tapped. show() loads the list, selects the first entry
 * and seeds the stored selection. onSelect keeps that selection current as the user scrolls, and
 * onClick reads it on confirm and then dismisses the dialog for either button. After onDestroy the
 * dialog is null, so show and setCancelable do nothing.
 */
package com.ralnera.englishthinking.widget.DatePickers;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnera.englishthinking.R;

import java.util.ArrayList;

/**
 * One instance handles both the dialog's button clicks and the picker's selection events.
 */
public class CustomSelectPicker implements View.OnClickListener, PickerView.OnSelectListener {

    private Context mContext;
    private Dialog mPickerDialog;
    private PickerView pickerSelectItems;
    private Callback mCallback;
    private boolean mCanDialogShow;
    /**
     * Last text and index reported by the picker, or seeded by show; onClick passes them to the
     * callback.
     */
    private String mSelectData;
    private int mPosition;

    public CustomSelectPicker(Context mContext, Callback mCallback) {
        this.mContext = mContext;
        this.mCallback = mCallback;
        initView();
        mCanDialogShow = true;
    }

    private void initView() {
        this.mPickerDialog = new Dialog(this.mContext, R.style.date_picker_dialog);
        // The dialog's title bar is removed; it must be requested before setContentView.
        this.mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mPickerDialog.setContentView(R.layout.dialog_select_picker);
        Window window = this.mPickerDialog.getWindow();
        if (window != null) {
            // Bottom-aligned, full width, height wraps its content
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
        this.mPickerDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        this.mPickerDialog.findViewById(R.id.tv_confirm).setOnClickListener(this);

        pickerSelectItems = mPickerDialog.findViewById(R.id.picker_select_item);
        pickerSelectItems.setOnSelectListener(this);
        pickerSelectItems.setCanScrollLoop(false);
    }

    @Override
    public void onClick(View view) {
        // Cancel only falls through to the dismissal below, so the callback is never called.
        switch (view.getId()) {
            case R.id.tv_cancel:
                break;
            case R.id.tv_confirm:
                if (mCallback != null) {
                    mCallback.onSelectItems(mSelectData, mPosition);
                }
                break;
        }

        // Both buttons reach this step; the null check covers a click arriving after onDestroy.
        if (mPickerDialog != null && mPickerDialog.isShowing()) {
            mPickerDialog.dismiss();
        }
    }

    @Override
    public void onSelect(View view, String text, int position) {
        // Empty text or events from another view leave the previous selection in place.
        if (view != null && !TextUtils.isEmpty(text) && view.getId() == R.id.picker_select_item) {
            this.mSelectData = text;
            this.mPosition = position;
        }
    }

    public void show(ArrayList<String> data) {
        // An empty list never opens the dialog, so confirm can't report a missing item.
        if (data.isEmpty() || !canShow()) {
            return;
        }
        pickerSelectItems.setDataList(data);
        pickerSelectItems.setSelected(0);
        // Seeding means that for ["a", "b"], confirming without scrolling calls onSelectItems("a",
        // 0).
        this.mSelectData = data.get(0);
        this.mPosition = 0;
        this.mPickerDialog.show();
    }

    private boolean canShow() {
        return this.mCanDialogShow && this.mPickerDialog != null;
    }

    /**
     * Returns this for chaining, even when the dialog is gone.
     */
    public CustomSelectPicker setCancelable(boolean flag) {
        if (!canShow()) {
            return this;
        }
        this.mPickerDialog.setCancelable(flag);
        return this;
    }

    public void onDestroy() {
        if (this.mPickerDialog != null) {
            this.mPickerDialog.dismiss();
            // Nulling the dialog makes a second onDestroy skip this block and makes canShow return
            // false.
            this.mPickerDialog = null;
            pickerSelectItems.onDestroy();
        }
    }

    public interface Callback {
        void onSelectItems(String selectData, int position);
    }
}
