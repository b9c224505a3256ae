/*
 * Logs in a fresh phone number in each test, then drives the account screens and checks both the
 * screen and the server's records. The version row opens an update dialog, and the other rows
 * start their own pages. The exit button with its confirm dialog logs out, and the nickname screen
 * refuses empty input and saves a name. The head-image screen uploads a picked PNG; its bytes and
 * URL are compared with what the server holds and with what the screen shows the next time.
 */
package com.ralnera.englishthinking.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralnera.englishthinking.App;
import com.ralnera.englishthinking.AppTestCase;
import com.ralnera.englishthinking.MainActivity;
import com.ralnera.englishthinking.R;
import com.ralnera.englishthinking.constant.EventMsgObject;
import com.ralnera.englishthinking.constant.EventMsgTypeEnum;
import com.ralnera.englishthinking.constant.GlobalVarConstants;
import com.ralnera.englishthinking.module.homePage.activity.AgentWebviewActivity;
import com.ralnera.englishthinking.module.minePage.activity.AccountCenterActivity;
import com.ralnera.englishthinking.module.minePage.activity.SettingHeaderimgActivity;
import com.ralnera.englishthinking.module.minePage.activity.UpdateNicknameActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Account centre, nickname, head image. */
public class AccountTest extends AppTestCase {

    @Test
    public void accountCentreShowsTheVersionChecksForUpdatesAndOpensItsPages() {
        // Each test uses its own phone number so that users created by earlier tests do not
        // collide.
        login("13955550001");
        AccountCenterActivity account = start(AccountCenterActivity.class, null);
        assertEquals("v1.0", ((TextView) account.findViewById(R.id.rjxx_version_code)).getText().toString());
        click(account.findViewById(R.id.ll_mine_accrjxx));
        // the login screen's loading dialog is an AlertDialog too
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        assertTrue(shadowOf(update).getMessage().length() > 0);

        click(account.findViewById(R.id.ll_mine_accysxy));
        // Each getNextStartedActivity call takes the intent that the preceding click started, so
        // the checks pair up click by click.
        assertTrue(shadowOf(account).getNextStartedActivity().getStringExtra("fromUrl").contains("privacy.html"));
        click(account.findViewById(R.id.ll_mine_accyjfk));
        // The feedback page gets the token saved at login in its URL.
        assertTrue(shadowOf(account).getNextStartedActivity().getStringExtra("fromUrl").contains("token=" + stored("token")));
        click(account.findViewById(R.id.ll_mine_nickname));
        assertEquals(UpdateNicknameActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        click(account.findViewById(R.id.btn_update_headerimg));
        assertEquals(SettingHeaderimgActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        click(account.findViewById(R.id.ll_mine_accaboutus));
        assertEquals(AgentWebviewActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutThroughTheConfirmDialogLeavesTheMineTabLoggedOut() {
        login("13955550002");
        MainActivity main = start(MainActivity.class, null);
        TextView nickName = main.findViewById(R.id.tv_nick_name);
        // Waiting for the mine tab's name proves the user data has loaded before logout; here the
        // name carries the phone's last four digits, "用户0002".
        waitFor(() -> "用户0002".equals(nickName.getText().toString()));
        AccountCenterActivity account = start(AccountCenterActivity.class, null);
        click(account.findViewById(R.id.btn_exit_user));
        // The flag, the account screen and the already open main screen all change with no further
        // wait, so the logout happens within the click.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        assertFalse(GlobalVarConstants.isLogin);
        assertTrue(account.isFinishing());
        assertEquals("未登录", nickName.getText().toString());
    }

    @Test
    public void nicknameMustNotBeEmptyAndIsSavedOnTheServer() {
        login("13955550003");
        MainActivity main = start(MainActivity.class, null);
        UpdateNicknameActivity nickname = start(UpdateNicknameActivity.class, null);
        EditText input = nickname.findViewById(R.id.et_username_input);
        assertEquals("用户0003", input.getText().toString());
        input.setText("");
        click(nickname.findViewById(R.id.btn_bind_nickname));
        // The empty name is refused with a toast before anything is sent.
        assertEquals("请输入要修改的昵称", ShadowToast.getTextOfLatestToast());
        input.setText("大卫");
        click(nickname.findViewById(R.id.btn_bind_nickname));
        waitFor(nickname::isFinishing);
        // The server record keeps the key spelled "nike_name", and so does the app's stored copy.
        assertEquals("大卫", server.user(stored("user_id")).get("nike_name"));
        assertEquals("大卫", stored("nike_name"));
        // The main screen that was started before the edit also shows the new name.
        assertEquals("大卫", ((TextView) main.findViewById(R.id.tv_nick_name)).getText().toString());
    }

    @Test
    public void chosenHeadImageIsUploadedAndItsUrlSaved() throws Exception {
        login("13955550004");
        SettingHeaderimgActivity head = start(SettingHeaderimgActivity.class, null);
        // The edit control has no id in the test, so it is found by its text "编辑".
        click(find(head.getWindow().getDecorView(), TextView.class, "编辑"));
        Intent picker = shadowOf(head).getNextStartedActivityForResult().intent;
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());

        // A 60 by 30 PNG in the cache dir acts as the picked photo; its bytes are kept to compare
        // with the upload.
        File image = new File(App.getContext().getCacheDir(), "head.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        byte[] bytes = Files.readAllBytes(image.toPath());
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        // The result carries the chosen media list under "extra_result_media", the way the picker
        // returns it.
        shadowOf(head).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", chosen));
        waitFor(head::isFinishing);

        String url = stored("head_image_url");
        assertEquals(url, server.user(stored("user_id")).get("head_image_url"));
        // The stored URL starts with the server's base address, and stripping it leaves the path
        // under which the server filed the upload.
        assertArrayEquals(bytes, server.object(url.substring("http://127.0.0.1:18080".length())));
        // The head update is posted as a sticky event, so it can still be read after the fact.
        EventMsgObject event = EventBus.getDefault().getStickyEvent(EventMsgObject.class);
        assertEquals(EventMsgTypeEnum.E_TYPE_UPDATE_HEAD, event.getMsg_type());
        assertEquals(url, event.getObject());

        // next time the screen shows the new image, a wide one at two thirds of the screen width
        SettingHeaderimgActivity again = start(SettingHeaderimgActivity.class, null);
        ImageView shown = again.findViewById(R.id.iv_head_img);
        // The wide image is scaled to two thirds of the screen width and keeps its 2:1 shape: a
        // 480-pixel-wide screen gives 320 by 160.
        int width = again.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        waitFor(() -> shown.getDrawable() instanceof BitmapDrawable && shown.getDrawable().getIntrinsicWidth() == width);
        assertEquals(width / 2, shown.getDrawable().getIntrinsicHeight());
    }
}
