package com.ralnera.englishthinking.parts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.aries.library.fast.retrofit.FastRetrofit;
import com.aries.library.fast.util.SPUtil;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralnera.englishthinking.App;
import com.ralnera.englishthinking.AppTestCase;
import com.ralnera.englishthinking.R;
import com.ralnera.englishthinking.base.UpdateEntity;
import com.ralnera.englishthinking.helper.DownloadFilesHelper;
import com.ralnera.englishthinking.helper.ImagePickerHelper;
import com.ralnera.englishthinking.retrofit.repository.TTFApiRepository;
import com.ralnera.englishthinking.retrofit.service.ApiService;
import com.ralnera.englishthinking.retrofit.sqlite.CoreDataBaseDao;
import com.ralnera.englishthinking.retrofit.sqlite.SQLFunction;
import com.ralnera.englishthinking.widget.CustomInfoDialog;
import com.ralnera.englishthinking.widget.DrawSignDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The public parts that no screen uses yet. */
public class PartsTest extends AppTestCase {

    /**
     * Each call starts a new bare FragmentActivity to host activity results and dialogs.
     */
    private static FragmentActivity activity() {
        return start(FragmentActivity.class, null);
    }

    /** PictureSelector ignores a second open within 800 ms of the wall clock. */
    private static void later() throws InterruptedException {
        // 850 ms sits 50 ms past the 800 ms window; a real sleep is used because the window runs
        // on the wall clock, which Robolectric's scheduler does not move.
        Thread.sleep(850);
    }

    @Test
    public void pickersOpenTheGalleryWithTheirSettings() throws Exception {
        FragmentActivity activity = activity();
        ImagePickerHelper helper = new ImagePickerHelper(activity);
        // The request code given here comes back as the started activity's requestCode; the
        // head-image picker is expected to crop and compress at a 1:1 aspect.
        helper.selectPictureHeadImg(1, (code, files) -> { });
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // The config is one shared instance that each open overwrites, so every check must come
        // right after its own open and before the next one.
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        assertTrue(config.enableCrop && config.isCompress);
        assertEquals(1, config.aspect_ratio_x);
        later();
        // selectPictures takes the request code and then the most items allowed, here 5; it sets a
        // 3-wide crop aspect.
        helper.selectPictures(2, 5, (code, files) -> { });
        assertEquals(2, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals(5, PictureSelectionConfig.getInstance().maxSelectNum);
        assertEquals(3, PictureSelectionConfig.getInstance().aspect_ratio_x);
        later();
        helper.selectPicturesNoCrop(3, 4, (code, files) -> { });
        assertFalse(PictureSelectionConfig.getInstance().enableCrop);
        later();
        helper.selectPicture(4, 9, (code, files) -> { });
        // selectPicture with a limit of 9 uses multiple selection and the app's picker style.
        assertEquals(PictureConfig.MULTIPLE, PictureSelectionConfig.getInstance().selectionMode);
        assertEquals(R.style.PicturePickerStyle, PictureSelectionConfig.getInstance().themeStyleId);
        later();
        helper.selectFile(5, 1, (code, files) -> { });
        assertEquals(PictureConfig.SINGLE, PictureSelectionConfig.getInstance().selectionMode);
        assertEquals(5, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    /**
     * Every path gets a distinct marker, so the result shows which path the helper chose for each
     * flag combination.
     */
    private static LocalMedia media(boolean original, boolean compressed, boolean cut) {
        LocalMedia media = new LocalMedia();
        media.setOriginal(original);
        media.setAndroidQToPath("/q");
        media.setCompressed(compressed);
        media.setCompressPath("/compressed");
        media.setCut(cut);
        media.setCutPath("/cut");
        media.setPath("/path");
        return media;
    }

    @Test
    public void pickerResultGivesPathsInPreferenceOrderForItsOwnRequestOnly() {
        ImagePickerHelper helper = new ImagePickerHelper(activity());
        List<List<String>> results = new ArrayList<>();
        helper.selectPicture(7, 4, (code, files) -> results.add(files));
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media(true, true, true));
        chosen.add(media(false, true, true));
        chosen.add(media(false, false, true));
        chosen.add(media(false, false, false));
        // below Android Q an original has no sandbox copy
        LocalMedia belowQ = media(true, true, false);
        // An original with no Android Q path falls through to the next choice, so this item must
        // give "/compressed".
        belowQ.setAndroidQToPath(null);
        chosen.add(belowQ);
        // The helper reads the picked media from the "extra_result_media" extra.
        Intent data = new Intent().putParcelableArrayListExtra("extra_result_media", chosen);
        // A foreign request code (8) and a cancelled result for the right code both deliver
        // nothing; only the OK result for 7 does.
        helper.onActivityResult(8, Activity.RESULT_OK, data);
        helper.onActivityResult(7, Activity.RESULT_CANCELED, data);
        assertTrue(results.isEmpty());
        helper.onActivityResult(7, Activity.RESULT_OK, data);
        // Worked order: original gives the Q path, then compressed, then cut, then the plain path;
        // the fifth item skips its missing Q path and gives "/compressed".
        assertEquals(java.util.Arrays.asList("/q", "/compressed", "/cut", "/path", "/compressed"), results.get(0));
    }

    @Test
    public void downloadPutsTheFileIntoDocumentsWithProgress() throws Exception {
        // Bytes run 0..255 and repeat, so a truncated or shifted copy fails the array compare.
        byte[] bytes = new byte[10000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        // The file is first uploaded to the test server with PUT, so the download below has known
        // content; 200 confirms the upload.
        HttpURLConnection put = (HttpURLConnection) new URL("http://127.0.0.1:18080/files/lesson.pdf").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(bytes);
        }
        assertEquals(200, put.getResponseCode());

        new DownloadFilesHelper(activity()).showDownloadProgressDialog("http://127.0.0.1:18080/files/lesson.pdf", "", "lesson.pdf");
        // The helper shows a ProgressDialog; the test waits for it to close, then checks that it
        // reached 100 and read the toast.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertEquals(100, progress.getProgress());
        assertEquals("下载完成,请到本机Documents目录下!lesson.pdf", ShadowToast.getTextOfLatestToast());
        // The file must land under the public Documents directory with the name that was passed
        // in, byte for byte.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "lesson.pdf");
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));

        // A name the server does not have still closes the dialog, and the toast names the failed
        // file.
        new DownloadFilesHelper(activity()).showDownloadProgressDialog("http://127.0.0.1:18080/files/missing.pdf", "", "missing.pdf");
        ProgressDialog failed = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !failed.isShowing());
        assertEquals("下载失败!missing.pdf", ShadowToast.getTextOfLatestToast());
    }

    /**
     * One down-move-up gesture from (20,20) to (200,150), with event times 10 ms apart, draws a
     * single line on the pad.
     */
    private static void stroke(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 150, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 150, 0));
    }

    /**
     * Returns true at the first pixel that is black in RGB with nonzero alpha: 0xFF000000 counts,
     * while fully transparent 0x00000000 and white 0xFFFFFFFF do not.
     */
    private static boolean hasInk(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if ((bitmap.getPixel(x, y) & 0xFFFFFF) == 0 && (bitmap.getPixel(x, y) >>> 24) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The device's media store, where the signature is also put into the gallery. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Insert answers with the given URI plus "/1", and openFile backs every URI with
         * gallery.jpg in the cache dir, created if absent, so the gallery copy has somewhere to be
         * written.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "gallery.jpg"),
                    ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
        }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A media store that takes no more images (the gallery insert then gives null). */
    public static class FullMediaStoreProvider extends MediaStoreProvider {
        /**
         * A null insert is the gallery's "no more images" answer that drives the dialog's failure
         * path.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    }

    @Test
    public void signatureIsDrawnResetAndSavedAs350By250Png() {
        // The full store is registered first, so the first confirm takes the failure path.
        Robolectric.buildContentProvider(FullMediaStoreProvider.class).create(MediaStore.AUTHORITY);
        List<String> saved = new ArrayList<>();
        DrawSignDialog sign = new DrawSignDialog(activity(), saved::add);
        sign.showDialog();
        waitFor(() -> true);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View pad = dialog.findViewById(R.id.ds_drawsign_view);
        // a gallery insert that gives null shows the failure and hands nothing back
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.isEmpty());
        // Registering the working provider under the same authority replaces the full one for the
        // saves that follow.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        stroke(pad);
        // Reset clears the stroke just drawn, so the first saved image must have no ink.
        dialog.findViewById(R.id.tv_reset).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(hasInk(BitmapFactory.decodeFile(saved.get(0))));

        // The test keeps the earlier dialog and pad references, so showDialog must show that same
        // dialog again.
        sign.showDialog();
        waitFor(() -> true);
        pad.destroyDrawingCache();
        stroke(pad);
        dialog.findViewById(R.id.tv_confirm).performClick();
        Bitmap png = BitmapFactory.decodeFile(saved.get(1));
        // The saved PNG is 350 by 250 whatever the pad's size; a successful confirm also closes
        // the dialog.
        assertEquals(350, png.getWidth());
        assertEquals(250, png.getHeight());
        assertTrue(hasInk(png));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void infoDialogHidesEmptyRowsAndClosesByItsIcon() {
        List<String> closed = new ArrayList<>();
        // No main message is set, so that row must be GONE while the title and sub-content rows
        // show.
        CustomInfoDialog info = new CustomInfoDialog(activity()).setTitle("提示").setMessageSubContent("第二行")
                .setOnClickBottomListener(() -> closed.add("closed"));
        info.show();
        assertEquals(View.VISIBLE, info.findViewById(R.id.title).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.message_content).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.message_sub_content).getVisibility());
        // The close icon both dismisses the dialog and calls the bottom listener exactly once.
        info.findViewById(R.id.iv_close_btn).performClick();
        assertFalse(info.isShowing());
        assertEquals(1, closed.size());
    }

    @Test
    public void localRecordsAreInsertedQueriedAndDeleted() {
        android.content.Context context = App.getContext();
        // The tables are created before any insert; rows are positional value arrays, with the
        // date as the last value.
        SQLFunction.initTable(context);
        SQLFunction.insertHdangers(context, new Object[]{"安全部", "一楼", "楼梯", "扶手松动", "2020-10-01"});
        SQLFunction.insertHdangers(context, new Object[]{"安全部", "二楼", "窗户", "玻璃裂", "2020-11-02"});
        // A month prefix like "2020-10" matches one of the two dates, while null returns every
        // row.
        assertEquals(1, SQLFunction.queryHdangersList(context, "2020-10").size());
        // The detail query takes a full date; desc_hidden_danger holds the fourth inserted value.
        assertEquals("扶手松动", SQLFunction.queryHdangersInfo(context, "2020-10-01").get(0).get("desc_hidden_danger"));
        assertEquals(2, SQLFunction.queryHdangersList(context, null).size());
        SQLFunction.deleteHDangers(context, new Object[]{"2020-10-01"});
        assertEquals(1, SQLFunction.queryHdangersList(context, null).size());

        SQLFunction.insertAttsFile(context, new Object[]{"1", "pdf", "a.pdf", "http://x/a.pdf", "2020-10-01"});
        assertEquals("a.pdf", SQLFunction.queryAttsFileList(context, "2020-10-01").get(0).get("file_name"));
        SQLFunction.deleteAttsFile(context, new Object[]{"2020-10-01"});
        assertTrue(SQLFunction.queryAttsFileList(context, null).isEmpty());

        SQLFunction.insertSafetyConfirm(context, new Object[]{"sc1", "1", "i1", "检查", "g1", "1", "http://x/s.png", "u1", "2020-10-01"});
        assertEquals("sc1", SQLFunction.querySafetyConfirmInfo(context, "2020-10").get(0).get("u_deal_sc_id"));
        SQLFunction.deleteSafetyConfirm(context, new Object[]{"sc1"});
        assertTrue(SQLFunction.querySafetyConfirmInfo(context, null).isEmpty());

        SQLFunction.insertScAttsFile(context, new Object[]{"sc1", "1", "png", "s.png", "http://x/s.png", "2020-10-01"});
        // "sc10" starts with "sc1", so this row shows that the sc1 query and delete match the id
        // exactly rather than as a prefix.
        SQLFunction.insertScAttsFile(context, new Object[]{"sc10", "1", "png", "t.png", "http://x/t.png", "2020-10-01"});
        assertEquals("s.png", SQLFunction.queryScAttsFileList(context, "sc1").get(0).get("file_name"));
        assertEquals(1, SQLFunction.queryScAttsFileList(context, "sc1").size());
        SQLFunction.deleteScAttsFile(context, new Object[]{"sc1"});
        assertEquals(0, SQLFunction.queryScAttsFileList(context, "sc1").size());
        assertEquals(1, SQLFunction.queryScAttsFileList(context, "sc10").size());
    }

    @Test
    public void certificateStoreKeepsCertsAndMsspIds() throws Exception {
        CoreDataBaseDao dao = CoreDataBaseDao.getDaoInstance(App.getContext());
        dao.insertCert("张三", "c1", "info1");
        // The same name and cert id give one row, and the second insert's info replaces the first.
        dao.insertCert("张三", "c1", "info2");
        assertEquals(1, dao.getCertInfo().size());
        assertEquals("info2", dao.getCertInfo().get(0).getCertInfo());
        dao.insertMsspID("m1");
        // getInfo(key, column, default) finds the stored MSSP id, gives null for a column never
        // set on that row, and gives the default "" once the row is deleted.
        assertEquals("m1", dao.getInfo("m1", CoreDataBaseDao._MSSP_ID, ""));
        assertNull(dao.getInfo("m1", CoreDataBaseDao._TOKEN, ""));
        dao.delete("m1");
        assertEquals("", dao.getInfo("m1", CoreDataBaseDao._MSSP_ID, ""));
    }

    @Test
    public void signIsTheMd5OfTheSortedLowerCasedParametersWithTheStoredToken() {
        // The stored token "TK" feeds the sign; the map's own token and old sign are included so
        // the result shows they do not change it.
        SPUtil.put(App.getContext(), "token", "TK");
        Map<String, Object> map = new HashMap<>();
        map.put("b", 2);
        map.put("a", "1");
        map.put("token", "ignored");
        map.put("sign", "old");
        assertEquals("98dd874725ed09c2e2f27eb67109402f", TTFApiRepository.addJustStringSign(App.getContext(), map));
        // addSign puts the same value into the map under "sign"; a null map gives an empty sign.
        assertEquals("98dd874725ed09c2e2f27eb67109402f", TTFApiRepository.addSign(App.getContext(), map).get("sign"));
        assertEquals("", TTFApiRepository.addJustStringSign(App.getContext(), null));
    }

    @Test
    public void updateCheckAndRawJsonApiAnswerFromTheServer() throws Exception {
        List<UpdateEntity> answers = new ArrayList<>();
        // updateApp emits the server's answer asynchronously, so the test waits until one entity
        // arrives.
        TTFApiRepository.getInstance().updateApp().subscribe(answers::add);
        waitFor(() -> !answers.isEmpty());
        assertTrue(answers.get(0).isUpdate());
        assertEquals("1.1.0", answers.get(0).getVersionName());

        JSONObject versions = FastRetrofit.getInstance().createService(ApiService.class)
                .checkAppVersion("1", "1", "10").execute().body();
        assertEquals("0", versions.getString("result_code"));
        assertEquals(2, versions.getJSONObject("result_info").getJSONArray("version_list").length());
    }
}
