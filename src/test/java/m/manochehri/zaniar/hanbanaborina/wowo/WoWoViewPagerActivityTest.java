/*
 * Runs the intro tour activity under Robolectric. Its title and description views show the strings
 * of each page, the next button advances the pager, and both skip and a press past the last page
 * start MainActivity and finish the tour. After that, WelcomePrefs no longer reports a first
 * launch, so a later tour starts MainActivity at once. The tour asks for the storage permission
 * only while it is not granted.
 */
package m.manochehri.zaniar.hanbanaborina.wowo;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import m.manochehri.zaniar.hanbanaborina.R;
import m.manochehri.zaniar.hanbanaborina.activity.MainActivity;
import m.manochehri.zaniar.hanbanaborina.config.WelcomePrefs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WoWoViewPagerActivityTest {

    /**
     * One row per page, in order, holding the title string and then the description string.
     */
    private static final int[][] PAGES = {
            {R.string.hanbanaborina_splash, R.string.hanbanaborina_desc_splash},
            {R.string.move_lang_splash, R.string.move_lang_desc_splash},
            {R.string.lang_support_splash, R.string.lang_support_desc_splash},
            {R.string.keyboard_splash, R.string.keyboard_desc_splash}};

    private WoWoViewPagerActivity tour() {
        return Robolectric.buildActivity(WoWoViewPagerActivity.class).setup().get();
    }

    /**
     * Drains Robolectric's queue of started intents and returns true at the first intent that
     * names MainActivity. Because the queue is consumed, a later call only sees intents started
     * after this one.
     */
    private boolean startedMain(WoWoViewPagerActivity tour) {
        for (Intent intent; (intent = shadowOf(tour).getNextStartedActivity()) != null; )
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(MainActivity.class.getName()))
                return true;
        return false;
    }

    @Test
    public void firstLaunchShowsEachPageWithNextThenTheMainScreen() {
        WoWoViewPagerActivity tour = tour();
        // The pager has a fifth page, index 4. Math.min(4, 3) gives 3, so that page is expected to
        // keep showing the fourth page's texts, and only the press on it starts MainActivity.
        for (int page = 0; page < 5; page++) {
            assertEquals(page, tour.viewPager.getCurrentItem());
            int[] texts = PAGES[Math.min(page, 3)];
            assertEquals(tour.getString(texts[0]), ((TextView) tour.findViewById(R.id.test)).getText().toString());
            assertEquals(tour.getString(texts[1]), ((TextView) tour.findViewById(R.id.test1)).getText().toString());
            assertFalse(startedMain(tour));
            tour.findViewById(R.id.next).performClick();
        }
        assertTrue(startedMain(tour));
        assertTrue(tour.isFinishing());
        assertFalse(new WelcomePrefs(tour).isFirstTimeLaunch());
    }

    @Test
    public void skipLeadsToTheMainScreenAndLaterLaunchesGoStraightThere() {
        WoWoViewPagerActivity tour = tour();
        tour.findViewById(R.id.skip).performClick();
        assertTrue(startedMain(tour));

        WoWoViewPagerActivity later = tour();
        assertTrue(startedMain(later));
        assertTrue(later.isFinishing());
    }

    @Test
    public void asksForTheStoragePermissionOnlyWhenNotGranted() {
        // The first tour requests exactly WRITE_EXTERNAL_STORAGE. Once that permission is granted,
        // a new tour requests nothing, so the last requested permission is null.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(tour()).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(tour()).getLastRequestedPermission());
    }
}
