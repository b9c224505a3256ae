/*
 * Lets the signed-in user change their nickname. initView loads the stored user model and
 * pre-fills the input with the current name. The bind button rejects empty text, then
 * requestBindNickname sends the user id, token, mobile and new name to the repository. On
 * result_code "0" the name is saved to shared preferences, a sticky event carrying it is posted,
 * and the screen closes. The request is bound to DESTROY, so a reply that arrives after the
 * activity is destroyed is dropped.
 */
package com.ralnera.englishthinking.module.minePage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.ralnera.englishthinking.R;
import com.ralnera.englishthinking.base.BasisEntity;
import com.ralnera.englishthinking.constant.EventMsgObject;
import com.ralnera.englishthinking.constant.EventMsgTypeEnum;
import com.ralnera.englishthinking.module.loginPage.entity.UserModelEntity;
import com.ralnera.englishthinking.module.loginPage.entity.UserModelHelper;
import com.ralnera.englishthinking.retrofit.repository.TTFApiRepository;
import com.trello.rxlifecycle3.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

public class UpdateNicknameActivity extends FastTitleActivity {

    @BindView(R.id.et_username_input)
    EditText etUsernameInput;

    /**
     * Loaded once in initView, which must run before a click. The request takes the id, token and
     * mobile from this object, and the object is not updated after a successful change.
     */
    private UserModelEntity userModelEntity;

    @OnClick({R.id.btn_bind_nickname})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_bind_nickname) {
            // Only a zero-length string is rejected here; text made only of spaces still goes to
            // the request.
            if(etUsernameInput.getText().toString().length() == 0){
                ToastUtil.show("请输入要修改的昵称");
                return;
            }
            requestBindNickname();
        }
    }

    private void requestBindNickname(){
        TTFApiRepository.getInstance()
                .modifyNickname(userModelEntity.getUser_id(),userModelEntity.getToken(),userModelEntity.getMobile(),etUsernameInput.getText().toString())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity entity) {
                        // Any other result code leaves the screen open, and this method shows no
                        // message.
                        if(entity.result_code.equals("0")){
                            // Stored under the key "nike_name", so the new name outlives this
                            // screen.
                            SPUtil.put(mContext,"nike_name",etUsernameInput.getText().toString());
                            EventMsgObject eventMsg = new EventMsgObject();
                            eventMsg.setMsg_type(EventMsgTypeEnum.E_TYPE_UPDATE_NICKNAME);
                            eventMsg.setObject(etUsernameInput.getText().toString());
                            eventMsg.setMsg_desc("更新昵称");
                            // A sticky post keeps the last message, so a subscriber that registers
                            // after this screen closes still receives the new name.
                            EventBus.getDefault().postSticky(eventMsg);
                            finish();
                        }

                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                    }
                });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // This model supplies the credentials that requestBindNickname reads later.
        userModelEntity = UserModelHelper.getUserModelUtils(mContext);
        etUsernameInput.setText(userModelEntity.getNike_name());
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setRightVisible(false);
        titleBar.setTitleMainText(R.string.mine_nickname_set);
        titleBar.setLeftTextDrawable(R.drawable.nav_back_black);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_update_nickname;
    }
}
