/*
 * Shows a modal confirm dialog with a title, a message and one or two buttons. Chained setters
 * only store the strings and the single-button flag. refreshView copies those values into the
 * views that initView looks up. It runs in onCreate and again after every show(), so values set
 * before a show() appear on that show. Button taps go to the OnClickBottomListener, and the dialog
 * closes only after that listener has been called.
 */
package com.ralnera.englishthinking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralnera.englishthinking.R;

public class CustomDialogAlert extends Dialog{

    private String title;
    private String message;
    private String cancel;
    private String sure;

    private Button sureBn, cancelBn;
    private TextView titleTv, messageTv;
    /**
     * When true, refreshView hides the cancel button and the divider, leaving only the confirm
     * button; the default is two buttons.
     */
    private boolean isSingle = false;
    private View columnLineView;

    public OnClickBottomListener onClickBottomListener;
    public interface OnClickBottomListener{

        //确定按钮
        void onSureClick();
        //取消按钮
        void onCancelClick();
    }


    public CustomDialogAlert(Context context) {
        super(context, R.style.CustomDialogAlert);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_alert);
        // Taps outside do not close the dialog; the back key still cancels it unless
        // setCancelable(false) is called.
        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {

        sureBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // dismiss sits inside the null check, so with no listener set a tap neither calls
                // back nor closes the dialog.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onSureClick();
                    CustomDialogAlert.this.dismiss();
                }
            }
        });

        cancelBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onClickBottomListener != null) {
                    onClickBottomListener.onCancelClick();
                    CustomDialogAlert.this.dismiss();
                }
            }
        });
    }

    private void refreshView() {

        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        // An empty or null message leaves the message view's text and visibility unchanged,
        // whereas an empty title hides its view.
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }

        // Empty or null labels fall back to the fixed defaults, so setSure("") restores the
        // default text.
        if (!TextUtils.isEmpty(sure)) {
            sureBn.setText(sure);
        } else {
            sureBn.setText("确定");
        }

        if (!TextUtils.isEmpty(cancel)) {
            cancelBn.setText(cancel);
        } else {
            cancelBn.setText("取消");
        }

        if (isSingle) {
            columnLineView.setVisibility(View.GONE);
            cancelBn.setVisibility(View.GONE);
        } else {
            cancelBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void show() {
        super.show();
        // On the first show, Dialog.show() runs onCreate, so the views already exist here; this
        // call applies setter changes made since creation.
        refreshView();
    }

    private void initView() {
        cancelBn = findViewById(R.id.btn_cancel);
        sureBn = findViewById(R.id.btn_sure);
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
        columnLineView = findViewById(R.id.column_line);
    }






    /**
     * Setters return this for chaining, e.g. new
     * CustomDialogAlert(ctx).setTitle(t).setSingle(true).show(); a change made while visible
     * appears only on the next show().
     */
    public CustomDialogAlert setOnClickBottomListener(
            CustomDialogAlert.OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }


    public String getMessage() {
        return message;
    }

    public CustomDialogAlert setMessage(String message) {
        this.message = message;
        return this;
    }



    public String getTitle() {
        return title;
    }

    public CustomDialogAlert setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSure() {
        return sure;
    }

    public CustomDialogAlert setSure(String sure) {
        this.sure = sure;
        return this;
    }

    public String getCancel() {
        return cancel;
    }

    public CustomDialogAlert setCancel(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public CustomDialogAlert setSingle(boolean single) {
        isSingle = single;
        return this;
    }

}
