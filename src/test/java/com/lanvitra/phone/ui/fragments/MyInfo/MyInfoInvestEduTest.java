/*
 * Checks that the course catalogue, reached from the my-info tab's education entry, lists the
 * server's courses. It also checks that row 1 opens a course page and row 0 opens the handbook.
 * openCatalogue is shared by the handbook and course tests as their way into the catalogue.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.JobTest;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.fragments.MainFragment;

import org.junit.Test;

import java.util.List;

import hk.lanvitra.androidapp.R;

/** The course catalogue, from the my-info tab's education entry. */
public class MyInfoInvestEduTest extends JobTest {

    @Test
    public void listsTheServersCoursesAndOpensACourseAndTheHandbook() throws Exception {
        MainActivity main = loginNewUser();
        Fragment catalogue = openCatalogue(main);
        List<String> shown = shownTexts(catalogue.getView());
        // The titles, lesson count and course names come from the stub server, so they are checked
        // as shown texts on the page.
        assertTrue(shown.toString(), shown.contains("Reading a stock chart") && shown.contains("3 lessons") && shown.contains("Before you buy"));

        RecyclerView courses = catalogue.getView().findViewById(R.id.edu_rv);
        // Row 1 is a course; row 0, tapped after going back, is the handbook entry.
        courses.getChildAt(1).performClick();
        idle();
        Fragment course = topPage(main);
        assertEquals(MyInfoInvestEduContainerFragment.class, course.getClass());
        assertTrue(shownTexts(course.getView()).contains("Reading a stock chart"));
        main.onBackPressed();
        idle();

        courses.getChildAt(0).performClick();
        idle();
        assertEquals(MyInfoHandbookFragment.class, topPage(main).getClass());
    }

    /**
     * Selects the bottom navigation's tab index 3, the my-info tab, then taps its education entry
     * and returns the page this pushes on top.
     */
    static Fragment openCatalogue(MainActivity main) {
        MainFragment.navigationController.setSelect(3);
        idle();
        main.findViewById(R.id.my_info_invest_edu).performClick();
        idle();
        return topPage(main);
    }
}
