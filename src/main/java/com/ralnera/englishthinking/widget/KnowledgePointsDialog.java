/*
 * Shows a dialog with a single block of text and a close icon. setMessageContent stores the text,
 * and refreshView copies it into the view. refreshView runs in onCreate and again after every
 * show(), so content set before show() appears on that show. Tapping the icon notifies the
 * optional listener and then closes the dialog.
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

public class KnowledgePointsDialog extends Dialog {

    private String messageContent;

    private ImageView ivCloseBtn;
    private TextView messageTv;

    public OnClickBottomListener onClickBottomListener;

    public interface OnClickBottomListener{
        //取消按钮
        void onCancelClick();
    }


    public KnowledgePointsDialog(Context context) {
        super(context, R.style.CustomDialogAlert);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_knowledge_points);
        // Outside taps do not close the dialog; the close icon dismisses it whether or not a
        // listener is set.
        setCanceledOnTouchOutside(false);
        initViewAndEvent();
        refreshView();
    }

    private void initViewAndEvent() {
        messageTv = findViewById(R.id.message_content);
        ivCloseBtn = findViewById(R.id.iv_close_btn);

        ivCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onCancelClick();
                }
                KnowledgePointsDialog.this.dismiss();
            }
        });
    }

    private void refreshView() {

        // A null or empty message hides the text view entirely.
        if (!TextUtils.isEmpty(messageContent)) {
            messageTv.setText(messageContent);
            messageTv.setVisibility(View.VISIBLE);
        } else {
            messageTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
        // The first show() has already run onCreate, so messageTv exists; this applies any text
        // set since creation.
        refreshView();
    }


    public String getMessageContent() {
        return messageContent;
    }

    public KnowledgePointsDialog setMessageContent(String messageContent) {
        this.messageContent = messageContent;
        return this;
    }

    public KnowledgePointsDialog setOnClickBottomListener(
            KnowledgePointsDialog.OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }
}
