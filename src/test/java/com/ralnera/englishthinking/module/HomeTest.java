/*
 * Drives the home tab of MainActivity: unit paging and refresh, per-lesson lock icons, and the
 * grade picker. It also covers a lesson's start dialog with its two buttons and the message icon
 * before and after login. Each test calls startHome first, because lessonCell reads the fields
 * that startHome sets.
 */
package com.ralnera.englishthinking.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralnera.englishthinking.AppTestCase;
import com.ralnera.englishthinking.MainActivity;
import com.ralnera.englishthinking.R;
import com.ralnera.englishthinking.module.homePage.HomePageFragment;
import com.ralnera.englishthinking.module.homePage.activity.AgentWebviewActivity;
import com.ralnera.englishthinking.module.homePage.activity.MessageListActivity;
import com.ralnera.englishthinking.module.loginPage.LoginPageActivity;
import com.ralnera.englishthinking.widget.DatePickers.PickerView;
import com.ralnera.englishthinking.widget.KnowledgePointsDialog;
import com.ralnera.englishthinking.widget.KnowledgeStartDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The home tab. */
public class HomeTest extends AppTestCase {

    private MainActivity main;
    private RecyclerView units;

    private void startHome() {
        main = start(MainActivity.class, null);
        units = main.findViewById(R.id.rv_content);
        waitFor(() -> units.getAdapter().getItemCount() > 0);
    }

    /**
     * Scrolling first makes the unit row bound; the first child of that row's inner lesson list is
     * then the unit's first lesson, and viewId names a view inside it.
     */
    private <V extends android.view.View> V lessonCell(int unit, int viewId) {
        units.scrollToPosition(unit);
        waitFor(() -> units.findViewHolderForAdapterPosition(unit) != null);
        RecyclerView lessons = units.findViewHolderForAdapterPosition(unit).itemView.findViewById(R.id.rv_lesson_view);
        return lessons.getChildAt(0).findViewById(viewId);
    }

    @Test
    public void unitsComeTenAPageAndTheNextPageOnScrolling() {
        startHome();
        // The first request returns one page of 10 units.
        assertEquals(10, units.getAdapter().getItemCount());
        units.scrollToPosition(9);
        // Reaching the last row loads the next page, which brings 2 more: 10 + 2 = 12.
        waitFor(() -> units.getAdapter().getItemCount() == 12);
        // a refused request ends the refresh and keeps the units
        SwipeRefreshLayout refresh = find(main.findViewById(R.id.rv_content).getRootView(), SwipeRefreshLayout.class, null);
        refresh.setRefreshing(true);
        ((HomePageFragment) main.getSupportFragmentManager().getFragments().get(0)).loadData(0);
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(12, units.getAdapter().getItemCount());
        // open lessons and locked ones show their lock state
        assertEquals(R.drawable.ic_unlocked, shadowOf(((ImageView) lessonCell(0, R.id.iv_lock_status)).getDrawable()).getCreatedFromResId());
        // Unit 0's first lesson is open and unit 11's is locked; shadowOf supplies the drawable's
        // resource id for the comparison.
        assertEquals(R.drawable.ic_locked, shadowOf(((ImageView) lessonCell(11, R.id.iv_lock_status)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void gradePickerSwitchesGradeAndReloads() {
        // tapped before the grade list has come, the button opens no picker
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        // A TestScheduler never runs work unless it is advanced, so the grade list never arrives;
        // the reset in finally restores real schedulers for the rest of the test.
        try {
            click(start(MainActivity.class, null).findViewById(R.id.btn_grade_select));
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            RxJavaPlugins.reset();
        }
        startHome();
        // after scrolling to page 2 the new grade still starts at its first page
        units.scrollToPosition(9);
        waitFor(() -> units.getAdapter().getItemCount() == 12);
        click(main.findViewById(R.id.btn_grade_select));
        Dialog picker = ShadowDialog.getLatestDialog();
        PickerView wheel = picker.findViewById(R.id.picker_select_item);
        // Calling the listener directly acts as the wheel moving from the first grade to the
        // second.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, 1);
        click(picker.findViewById(R.id.tv_confirm));
        // The new grade has 3 units, fewer than a page, and they replace the 12 shown before
        // rather than adding to them.
        waitFor(() -> units.getAdapter().getItemCount() == 3);
        assertEquals("四年级英语", ((Button) main.findViewById(R.id.btn_grade_select)).getText().toString());
        // 四年级 opens only its first unit (三年级 its first three)
        assertEquals(R.drawable.ic_locked, shadowOf(((ImageView) lessonCell(1, R.id.iv_lock_status)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void lessonTapOpensTheStartDialogWithDictationAndKnowledgePoints() {
        startHome();
        String lessonName = ((TextView) lessonCell(0, R.id.tv_lession_name)).getText().toString();
        click(lessonCell(0, R.id.iv_lesson_bg));
        KnowledgeStartDialog start = (KnowledgeStartDialog) ShadowDialog.getLatestDialog();
        assertEquals(lessonName, ((TextView) start.findViewById(R.id.message)).getText().toString());
        // btn_cancel starts the dictation web page for the lesson rather than only closing the
        // dialog.
        click(start.findViewById(R.id.btn_cancel));
        Intent dictation = shadowOf(main).getNextStartedActivity();
        assertEquals(AgentWebviewActivity.class.getName(), dictation.getComponent().getClassName());
        // the first lesson of grade 1, unit 1 in the stand-in server's data
        assertTrue(dictation.getStringExtra("fromUrl").contains("lesson_id=1011&app_flag=dictate"));

        // The dialog is opened again because the first one was used up; btn_sure leads to the
        // knowledge points dialog.
        click(lessonCell(0, R.id.iv_lesson_bg));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        KnowledgePointsDialog points = (KnowledgePointsDialog) ShadowDialog.getLatestDialog();
        TextView pointsText = points.findViewById(R.id.message_content);
        assertEquals(android.view.View.VISIBLE, pointsText.getVisibility());
        assertTrue(pointsText.getText().length() > 0);
    }

    @Test
    public void messageIconOpensLoginWhenLoggedOutAndMessagesWhenLoggedIn() {
        startHome();
        // While logged out, the icon sends the user to the login screen instead of the messages.
        click(main.findViewById(R.id.iv_nav_msg));
        assertEquals(LoginPageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        login("13922220001");
        // The same main screen now sees the flag set by login and opens the message list with the
        // saved token.
        click(main.findViewById(R.id.iv_nav_msg));
        Intent messages = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), messages.getComponent().getClassName());
        assertTrue(messages.getStringExtra("fromUrl").contains("token=" + stored("token")));
    }
}
