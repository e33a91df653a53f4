/*
 * Checks that chart settings outlive a restart. A new user gets scheme 2, and a changed scheme and
 * up colour are saved with setPreference. ChartPreferenceUtils' static caches are then cleared by
 * reflection, and a new MainActivity must load scheme 1 and the saved colour back.
 */
package com.lanvitra.view.chartview;

import static org.junit.Assert.assertEquals;

import com.lanvitra.JobTest;
import com.lanvitra.models.ChartSettingsModel;
import com.lanvitra.phone.ui.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** MainActivity loads the user's chart preference (CHART.MOBILE) from the server, defaults from the assets. */
public class ChartPreferenceUtilsTest extends JobTest {

    @Test
    public void aSavedPreferenceComesBackOnTheNextStartAndANewUserGetsTheDefaults() throws Exception {
        loginNewUser();
        assertEquals(2, ChartPreferenceUtils.getChartColor());

        ChartSettingsModel settings = ChartPreferenceUtils.getChartSettingsModel();
        settings.getChart().getChart().setColorScheme(1);
        settings.getChart().getChart().setUpColor("#00AA00");
        ChartPreferenceUtils.setPreference(settings);

        // The next start, in a new process: nothing cached.
        Field cached = ChartPreferenceUtils.class.getDeclaredField("chartSettingsModel");
        cached.setAccessible(true);
        // Both caches are cleared, so the values asserted below can come only from what the new
        // MainActivity loads.
        cached.set(null, null);
        Field scheme = ChartPreferenceUtils.class.getDeclaredField("chartColorScheme");
        scheme.setAccessible(true);
        scheme.set(null, 0);
        // idle() lets the activity's loading finish before the asserts.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals(1, ChartPreferenceUtils.getChartColor());
        assertEquals("#00AA00", ChartPreferenceUtils.getChartSettingsModel().getChart().getChart().getUpColor());
    }
}
