/*
 * Starts MainActivity logged out, waits for the first grade's units, prints the tab labels, grade
 * button and unit numbers, then checks them and that choosing the mine tab hides the home
 * fragment.
 */
package com.ralnera.englishthinking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnera.englishthinking.module.homePage.HomePageFragment;
import com.ralnera.englishthinking.module.minePage.MinePageFragment;

import org.junit.Test;

/**
 * The start (README's start command): the stand-in server and the app's launcher under
 * Robolectric; prints what the first screen shows.
 */
public class StartExampleTest extends AppTestCase {

    @Test
    public void startShowsFourTabsAndTheFirstGradesUnits() {
        MainActivity main = start(MainActivity.class, null);
        RadioGroup tabs = main.findViewById(R.id.rg_main_tab);
        Button grade = main.findViewById(R.id.btn_grade_select);
        RecyclerView units = main.findViewById(R.id.rv_content);
        // Units come from the server asynchronously, so the adapter is empty right after start.
        waitFor(() -> units.getAdapter().getItemCount() > 0);

        StringBuilder shown = new StringBuilder("tabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            shown.append(' ').append(((RadioButton) tabs.getChildAt(i)).getText());
        }
        shown.append("\ngrade: ").append(grade.getText()).append("\nunits:");
        // Only laid-out rows are children, so the printout may list fewer units than the adapter's
        // 10.
        for (int i = 0; i < units.getChildCount(); i++) {
            shown.append(' ').append(((TextView) units.getChildAt(i).findViewById(R.id.tv_unit_number)).getText());
        }
        System.out.println(shown);

        assertEquals(4, tabs.getChildCount());
        assertEquals("三年级英语", grade.getText().toString());
        // 10 is one page from the server; more come only on scrolling.
        assertEquals(10, units.getAdapter().getItemCount());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomePageFragment);

        tabs.check(R.id.rb_tab_mine);
        // Fragments are added in tab order and switched by hide and show, so index 3 is the mine
        // tab and index 0 stays added but hidden.
        waitFor(() -> main.getSupportFragmentManager().getFragments().get(3).isVisible());
        assertTrue(main.getSupportFragmentManager().getFragments().get(3) instanceof MinePageFragment);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isHidden());
    }
}
