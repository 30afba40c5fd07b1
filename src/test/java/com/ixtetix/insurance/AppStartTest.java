/*
 * Robolectric tests of the splash, guide and main screens. setUp swaps RxJava's computation
 * scheduler for a TestScheduler so timed work moves only when a test advances the clock, and idle
 * then runs what was posted to the main looper. The helpers read which activity was started next,
 * the last screen code appended to the request cache file and the model Glide was asked to load.
 */
package com.ixtetix.insurance;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetix.insurance.model.event.NameHolder;
import com.ixtetix.insurance.ui.activity.FlashActivity;
import com.ixtetix.insurance.ui.activity.GuideActivity;
import com.ixtetix.insurance.ui.activity.MainActivity;
import com.ixtetix.insurance.ui.fragment.bao.BaoRootFragment;
import com.ixtetix.insurance.ui.fragment.home.HomeRootFragment;
import com.ixtetix.insurance.ui.fragment.my.MyRootFragment;
import com.ixtetix.sdk.utils.FileUtils;
import com.ixtetix.sdk.widgets.bottomNavigation.BottomNavigationViewEx;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Splash, guide and main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Virtual time; nothing scheduled on the computation scheduler runs until advanceTimeBy moves
     * it.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    public static void idle() {
        // Runs the tasks queued on the main looper, where work delivered to the main thread waits
        // after the clock moves.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String nextStarted(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Each call takes the next started intent off the queue, so a later call returns null
        // unless another activity was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    public static String lastCode() throws Exception {
        List<String> lines = Files.readAllLines(new File(RuntimeEnvironment.getApplication().getCacheDir(), FileUtils.CACHE_FILE).toPath());
        // Keeps the part before the first & of the last line, e.g. code=05&time=... gives code=05;
        // a missing file throws.
        return lines.get(lines.size() - 1).split("&")[0];
    }

    /**
     * What Glide was asked to load into the view (Robolectric can't open resource streams, so
     * only the request is checked).
     */
    public static Object glideModel(ImageView view) throws Exception {
        // The view's tag holds the Glide request; its field model is read by reflection, so the
        // lookup depends on that field's name.
        Object request = view.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    @Test
    public void splashCountsDownThenOpensGuideOnFirstRunAndMainLater() throws Exception {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        assertEquals(R.mipmap.flash_bg, glideModel((ImageView) flash.findViewById(R.id.iv_ad)));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertEquals("2", ((TextView) flash.findViewById(R.id.tv_count_down)).getText().toString());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        // The second virtual second ends the countdown; on a first run it opens the guide and
        // finishes the splash.
        assertEquals(GuideActivity.class.getName(), nextStarted(flash));
        assertTrue(flash.isFinishing());
        // With default true, this passes only if the splash stored false under isfer in the is
        // preferences.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("is", 0).getBoolean("isfer", true));

        // The next start: the application reads the cleared mark.
        RuntimeEnvironment.getApplication().onCreate();
        // A new splash after the app read the stored mark; two seconds now lead to the main
        // screen.
        flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        idle();
        assertEquals(MainActivity.class.getName(), nextStarted(flash));
    }

    @Test
    public void tapOnAdOpensMainAtOnceAndBackLeaves() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // Tapping the ad container opens the main screen at once, without waiting for the
        // countdown.
        flash.findViewById(R.id.fl_la).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(flash));
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        idle();
        // Time passing afterwards starts nothing more, so the tap also ended the countdown's own
        // navigation.
        assertEquals(null, nextStarted(flash));

        flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        flash.onBackPressed();
        assertTrue(flash.isFinishing());
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        idle();
        assertEquals(null, nextStarted(flash));
    }

    @Test
    public void guideShowsStartOnlyOnLastPageAndToastsRefusedPermission() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The guide asks for permissions during setup; the test answers with every one denied.
        ShadowActivity.PermissionsRequest request = shadowOf(guide).getLastRequestedPermission();
        int[] refused = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        guide.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        // A refusal shows the app_not_mission string as a toast.
        assertEquals(guide.getString(R.string.app_not_mission), ShadowToast.getTextOfLatestToast());

        ViewPager pager = guide.findViewById(R.id.guide_vp);
        View start = guide.findViewById(R.id.guide_ib_start);
        assertEquals(3, pager.getAdapter().getCount());
        // The start button stays hidden on pages 0 and 1 and appears only on the last page, index
        // 2, where it opens the main screen and finishes the guide.
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(guide));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guideGrantedPermissionToastsNothing() {
        // All four permissions are granted before the guide starts, so no refusal toast can
        // appear.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(GuideActivity.class).setup();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainTabsShowTheirRootAndRecordCodes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationViewEx navigation = main.findViewById(R.id.navigation);
        HomeRootFragment home = main.findFragment(HomeRootFragment.class);
        assertTrue(home.isVisible());

        navigation.setSelectedItemId(R.id.navigation_bao);
        idle();
        assertTrue(main.findFragment(BaoRootFragment.class).isVisible());
        assertFalse(home.isVisible());
        // Each tab change appends a record to the request cache; the bao tab writes code 05.
        assertEquals("code=05", lastCode());

        navigation.setSelectedItemId(R.id.navigation_my);
        idle();
        assertTrue(main.findFragment(MyRootFragment.class).isVisible());
        assertEquals("code=06", lastCode());

        // A NameHolder named home on EventBus switches the bar back to the home tab and writes
        // code 04.
        EventBus.getDefault().post(new NameHolder("home"));
        idle();
        assertEquals(R.id.navigation_home, navigation.getSelectedItemId());
        assertTrue(home.isVisible());
        assertEquals("code=04", lastCode());
        // Exactly three records, one per change, so showing home at launch wrote none.
        assertEquals(3, Files.readAllLines(new File(RuntimeEnvironment.getApplication().getCacheDir(), FileUtils.CACHE_FILE).toPath()).size());
    }

    @Test
    public void mainPopsStackedFragmentThenClosesOnSecondBackWithinTwoSeconds() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 2; i++) {
            main.getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new SupportFragment()).addToBackStack(null).commit();
        }
        main.getSupportFragmentManager().executePendingTransactions();
        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        main.onBackPressed();
        // After one fragment was popped, the next press shows press_again without finishing, and a
        // press right after that finishes the activity.
        assertEquals(main.getString(R.string.press_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
