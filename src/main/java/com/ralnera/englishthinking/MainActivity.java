/*
 * Hosts the four main pages in one container and switches between them with a bottom RadioGroup.
 * All fragments are added once in onCreate and only the first is visible. After that a tab change
 * shows the fragment at the checked button's position and hides the rest, so no fragment is
 * recreated while switching.
 */
package com.ralnera.englishthinking;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ralnera.englishthinking.module.errCollPage.ErrcolPageFragment;
import com.ralnera.englishthinking.module.homePage.HomePageFragment;
import com.ralnera.englishthinking.module.minePage.MinePageFragment;
import com.ralnera.englishthinking.module.rankingPage.RankingPageFragment;

/**
 * 主界面: 底部四个标签(首页, 错题集, 排行榜, 我的), 切换时显示对应页面并隐藏其它页面
 */
public class MainActivity extends FragmentActivity {

    /**
     * The array order must match the order of the buttons inside the RadioGroup, because the
     * position of the button picks the fragment.
     */
    private final Fragment[] fragments = {HomePageFragment.newInstance(), ErrcolPageFragment.newInstance(),
            RankingPageFragment.newInstance(), MinePageFragment.newInstance()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null keeps the fragment manager from restoring fragments from a saved state, so
        // the loop below adds the only copies into the container.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(R.id.fl_main_container, fragments[i]);
            if (i > 0) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
        RadioGroup rgMainTab = findViewById(R.id.rg_main_tab);
        rgMainTab.setOnCheckedChangeListener((group, checkedId) -> {
            // Example: checking the third child button gives index 2, so RankingPageFragment is
            // shown and the other three are hidden.
            int index = group.indexOfChild(group.findViewById(checkedId));
            FragmentTransaction switchTransaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                if (i == index) {
                    switchTransaction.show(fragments[i]);
                } else {
                    switchTransaction.hide(fragments[i]);
                }
            }
            switchTransaction.commit();
        });
    }
}
