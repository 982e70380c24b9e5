/*
 * Robolectric tests of VideoInfoActivity: the navigation list and the first tab's video list fill
 * from loaded data, tapping a video finishes the activity and returns that video's URL as its
 * result, tabs are fragments that are created once and then hidden or shown again, and an
 * application with no video config gets a failure toast and empty lists.
 */
package com.prilevio.plat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.AssetManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prilevio.ServerTest;
import com.prilevio.plat.support.Video.VideoInfoActivity;
import com.sydelin.platform.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class VideoInfoActivityTest extends ServerTest {

    private VideoInfoActivity activity;

    private RecyclerView nav() {
        return activity.findViewById(R.id.eee_nav_recycler_view_id);
    }

    /**
     * Idles the main looper first so that fragment transactions posted by the activity are
     * committed before the lookup. Each fragment is found by the activity's tag prefix plus the
     * tab position.
     */
    private Fragment tab(int position) {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentByTag(VideoInfoActivity.videofragmentTag + position);
    }

    /**
     * Idles the looper so the list has laid out and bound its rows.
     * findViewHolderForAdapterPosition gives null for a row that is not bound, and the click then
     * throws.
     */
    private static void tap(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void firstCategoryListsItsVideosAndATapReturnsTheUrl() throws Exception {
        activity = Robolectric.buildActivity(VideoInfoActivity.class).setup().get();
        assertEquals(3, nav().getAdapter().getItemCount());
        RecyclerView videos = (RecyclerView) tab(0).getView();
        // The video rows arrive asynchronously, so the test polls until three are bound instead of
        // asserting at once.
        await(() -> videos.getAdapter().getItemCount() == 3);
        tap(videos, 1);
        assertTrue(activity.isFinishing());
        assertEquals(VideoInfoActivity.VIDEO_PLAYER_ACTIVITY_RESULT_CODE, shadowOf(activity).getResultCode());
        // Adapter position 1 is the second row, which is why the file in the expected URL is
        // 2.mp4.
        assertEquals("http://127.0.0.1:8585/video/Hot/2.mp4",
                shadowOf(activity).getResultIntent().getStringExtra(VideoInfoActivity.EEE_VIDEO_PLAY_URL_EXTRA));
    }

    @Test
    public void aTabIsMadeOnceThenShownAgain() {
        activity = Robolectric.buildActivity(VideoInfoActivity.class).setup().get();
        Fragment first = tab(0);
        tap(nav(), 1);
        Fragment second = tab(1);
        // Switching to tab 1 adds a new fragment and hides the first one instead of removing it.
        assertNotSame(first, second);
        assertTrue(first.isHidden());
        tap(nav(), 0);
        // Going back returns the same instance, so the tab is reused, not rebuilt.
        assertSame(first, tab(0));
        assertFalse(first.isHidden());
        assertTrue(second.isHidden());
    }

    /** An application whose assets hold no video config. */
    public static class NoConfigApplication extends Application {
        @Override
        public AssetManager getAssets() {
            try {
                // The no-argument constructor is not public, so it is reached through reflection.
                // A reflective failure is rethrown unchecked because getAssets cannot declare
                // checked exceptions.
                return AssetManager.class.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    @Config(application = NoConfigApplication.class)
    public void noConfigShowsTheToastAndAnEmptyPage() {
        activity = Robolectric.buildActivity(VideoInfoActivity.class).setup().get();
        assertEquals("Failed to load data", ShadowToast.getTextOfLatestToast());
        assertEquals(0, nav().getAdapter().getItemCount());
        // Tab 0 is still created without data and holds an empty list.
        assertEquals(0, ((RecyclerView) tab(0).getView()).getAdapter().getItemCount());
    }
}
