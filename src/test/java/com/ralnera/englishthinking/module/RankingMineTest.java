/*
 * Drives the ranking and mine tabs of MainActivity against the server. The ranking tests check
 * paging and that refused or empty later requests keep what is shown. They also check how the top
 * rows look and the no-data view with its share button. The mine tests check the logged-out
 * placeholders and redirect, then the server's figures and the reaction to nickname and logout
 * events.
 */
package com.ralnera.englishthinking.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralnera.englishthinking.AppTestCase;
import com.ralnera.englishthinking.MainActivity;
import com.ralnera.englishthinking.R;
import com.ralnera.englishthinking.constant.EventMsgObject;
import com.ralnera.englishthinking.constant.EventMsgTypeEnum;
import com.ralnera.englishthinking.module.loginPage.LoginPageActivity;
import com.ralnera.englishthinking.module.rankingPage.RankingPageFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** Ranking and mine tabs. */
public class RankingMineTest extends AppTestCase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Checking a RadioButton switches the shown fragment, as a tap on the tab would.
     */
    private static MainActivity startOnTab(int tabId) {
        MainActivity main = start(MainActivity.class, null);
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).check(tabId);
        return main;
    }

    @Test
    public void rankingShowsPagesWithMedalsRanksAndGenderWords() {
        MainActivity main = startOnTab(R.id.rb_tab_ranking);
        // Fragments are held in tab order, with ranking third.
        RankingPageFragment ranking = (RankingPageFragment) main.getSupportFragmentManager().getFragments().get(2);
        View page = ranking.getView();
        RecyclerView list = page.findViewById(R.id.rv_content);
        // The first page has at least 10 rows, and scrolling to row 9 then loads more.
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() > 10);
        int rows = list.getAdapter().getItemCount();
        // a refused request and a later page without data both end the refresh and keep the rows
        SwipeRefreshLayout refresh = find(page, SwipeRefreshLayout.class, null);
        refresh.setRefreshing(true);
        ranking.loadData(0);
        waitFor(() -> !refresh.isRefreshing());
        refresh.setRefreshing(true);
        // 50 asks for a page for which the server has no rows.
        ranking.loadData(50);
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_nodata).getVisibility());
        // After rows have loaded, an empty later page keeps the list visible and the rows
        // unchanged.
        assertEquals(rows, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        // After returning to the top, this wait lets the first rows be bound before they are read.
        waitFor(() -> list.findViewHolderForAdapterPosition(3) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The top ranks show a medal image, checked here for ranks 1 and 3.
        assertEquals(R.drawable.ic_top1, shadowOf(((android.widget.ImageView) first.findViewById(R.id.iv_top_number)).getDrawable()).getCreatedFromResId());
        assertEquals("Lily", text(first, R.id.tv_nick_name));
        assertEquals("女", text(first, R.id.tv_sexs));
        assertEquals("1430", text(first, R.id.tv_total_intal));
        View third = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(R.drawable.ic_top3, shadowOf(((android.widget.ImageView) third.findViewById(R.id.iv_top_number)).getDrawable()).getCreatedFromResId());
        waitFor(() -> list.findViewHolderForAdapterPosition(4) != null);
        View fifth = list.findViewHolderForAdapterPosition(4).itemView;
        // At rank 5 the medal is hidden and the rank is shown as text.
        assertEquals(View.GONE, fifth.findViewById(R.id.iv_top_number).getVisibility());
        assertEquals("5", text(fifth, R.id.tv_top_number));
        // Gender is shown as the words "女" and "男".
        assertEquals("男", text(fifth, R.id.tv_sexs));
    }

    @Test
    public void rankingPageWithoutDataShowsTheNoDataViewAndInviteShares() {
        MainActivity main = startOnTab(R.id.rb_tab_ranking);
        RankingPageFragment ranking = (RankingPageFragment) main.getSupportFragmentManager().getFragments().get(2);
        // Asked for the empty page straight away, the fragment hides the list and shows the
        // no-data view instead.
        ranking.loadData(50);
        waitFor(() -> ranking.getView().findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ranking.getView().findViewById(R.id.rv_content).getVisibility());

        click(ranking.getView().findViewById(R.id.btn_invfriend_share));
        // Sharing starts a system chooser that wraps the send intent, whose text carries the
        // download page link.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("download.html?title_name=下载"));
    }

    @Test
    public void mineShowsPlaceholdersAndSendsEveryClickToLoginWhenLoggedOut() {
        MainActivity main = startOnTab(R.id.rb_tab_mine);
        assertEquals("未登录", ((TextView) main.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("---", ((TextView) main.findViewById(R.id.tv_real_mobile)).getText().toString());
        // While logged out, even the settings row opens the login screen.
        click(main.findViewById(R.id.ll_mine_sysseting));
        assertEquals(LoginPageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineShowsTheServersFiguresAndReactsToEvents() {
        login("13944440001");
        MainActivity main = startOnTab(R.id.rb_tab_mine);
        TextView nickName = main.findViewById(R.id.tv_nick_name);
        waitFor(() -> "用户0001".equals(nickName.getText().toString()));
        assertEquals("13944440001", ((TextView) main.findViewById(R.id.tv_real_mobile)).getText().toString());
        // A fresh user shows 0 in this figure.
        assertEquals("0", ((TextView) main.findViewById(R.id.tv_ljhdjf_value)).getText().toString());

        EventMsgObject nick = new EventMsgObject();
        nick.setMsg_type(EventMsgTypeEnum.E_TYPE_UPDATE_NICKNAME);
        nick.setObject("新名字");
        // The name has already changed right after post, with no looper idle, because the
        // subscriber runs during post on this main thread.
        EventBus.getDefault().post(nick);
        assertEquals("新名字", nickName.getText().toString());

        EventMsgObject logout = new EventMsgObject();
        logout.setMsg_type(EventMsgTypeEnum.E_TYPE_LOGIN_OUT);
        EventBus.getDefault().post(logout);
        assertEquals("未登录", nickName.getText().toString());
        // Logout clears the saved "username_login" to "" and opens the login screen.
        assertEquals("", stored("username_login"));
        assertEquals(LoginPageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
