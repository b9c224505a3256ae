/*
 * Shows an information dialog with a title, a main message and a secondary message, which closes
 * through its close icon or the back key. Chained setters store the text, and refreshView copies
 * it into the views. refreshView runs in onCreate and again after every show(), so values set
 * before show() appear on that show. A field left null or empty hides its view. The close icon
 * calls the optional listener and then dismisses the dialog.
 */
package com.ralnera.englishthinking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnera.englishthinking.R;

public class CustomInfoDialog extends Dialog {
    private String title;
    private String messageContent;
    private String messageSubContent;

    private ImageView ivCloseBtn;
    private TextView titleTv, messageTv, messageSubTv;

    public OnClickBottomListener onClickBottomListener;

    public interface OnClickBottomListener{
        //取消按钮
        void onCancelClick();
    }


    public CustomInfoDialog(Context context) {
        super(context, R.style.CustomDialogAlert);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_info);
        // Outside taps do not close the dialog, so the close icon and the back key are the only
        // ways to close it.
        setCanceledOnTouchOutside(false);
        initViewAndEvent();
        refreshView();
    }

    private void initViewAndEvent() {
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message_content);
        messageSubTv = findViewById(R.id.message_sub_content);
        ivCloseBtn = findViewById(R.id.iv_close_btn);

        ivCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike CustomDialogAlert's buttons, the dismiss below runs whether or not a
                // listener is set, so the icon always closes the dialog.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onCancelClick();
                }
                CustomInfoDialog.this.dismiss();
            }
        });
    }

    /**
     * Each text view is filled and shown when its string is non-empty and hidden otherwise, so a
     * dialog reused with a cleared field does not show stale text.
     */
    private void refreshView() {

        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(messageContent)) {
            messageTv.setText(messageContent);
            messageTv.setVisibility(View.VISIBLE);
        } else {
            messageTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(messageSubContent)) {
            messageSubTv.setText(messageSubContent);
            messageSubTv.setVisibility(View.VISIBLE);
        } else {
            messageSubTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
        // The first show() runs onCreate before this line, so the views are already found; this
        // call picks up setter changes made since then.
        refreshView();
    }

    public String getTitle() {
        return title;
    }

    public CustomInfoDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public CustomInfoDialog setMessageContent(String messageContent) {
        this.messageContent = messageContent;
        return this;
    }

    public String getMessageSubContent() {
        return messageSubContent;
    }

    public CustomInfoDialog setMessageSubContent(String messageSubContent) {
        this.messageSubContent = messageSubContent;
        return this;
    }

    public CustomInfoDialog setOnClickBottomListener(
            CustomInfoDialog.OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }
}
