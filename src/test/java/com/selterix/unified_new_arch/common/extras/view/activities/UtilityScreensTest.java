package com.selterix.unified_new_arch.common.extras.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.dashboard_tab_activity.DashBoardTabActivity;
import com.selterix.unified_new_arch.common.sceens.ActivityDeclarationCumDisclaimer;
import com.selterix.unified_new_arch.common.sceens.RoleSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import app.helpers.UserPrefs;
import stub.server.StubServer;

/**
 * The declaration (from the work-area screen) and the screens without a route in the
 * code base, opened with the extras they read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class UtilityScreensTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        CoreScreens.signIn(app);
    }

    @Test
    public void theDeclarationShowsTheVersionAndTheUser() {
        UserPrefs.setRole(app, 6);
        RoleSelectorActivity roles = Robolectric.buildActivity(RoleSelectorActivity.class,
                new Intent(app, RoleSelectorActivity.class).putExtra("role", 6)).setup().get();
        CoreScreens.click(roles.findViewById(R.id.llMainDisclaimer));
        Intent open = shadowOf(roles).getNextStartedActivity();
        assertEquals(ActivityDeclarationCumDisclaimer.class.getName(), open.getComponent().getClassName());

        ActivityDeclarationCumDisclaimer declaration = Robolectric.buildActivity(ActivityDeclarationCumDisclaimer.class, open).setup().get();
        assertTrue(CoreScreens.shows(declaration, "User Id : 1001"));
        assertTrue(CoreScreens.shows(declaration, "XB-Android "));
        assertNotNull(((android.widget.ImageView) declaration.findViewById(R.id.iv_pdf)).getDrawable());
    }

    @Test
    public void aGalleryShowsItsImagesFullScreen() {
        Intent open = new Intent(app, FullImageGalleryViewActivity.class)
                .putStringArrayListExtra("gallery_list", new ArrayList<>(Arrays.asList("/sdcard/pod/1.jpg", "/sdcard/pod/2.jpg")))
                .putExtra("title", "Proof of delivery").putExtra("gallery_position", 1);
        FullImageGalleryViewActivity gallery = Robolectric.buildActivity(FullImageGalleryViewActivity.class, open).setup().get();
        assertTrue(CoreScreens.shows(gallery, "Proof of delivery"));
        ViewPager pager = gallery.findViewById(R.id.viewpager_fullgallery);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        CoreScreens.click(gallery.findViewById(R.id.imge_close));
        assertTrue(gallery.isFinishing());

        ImageActivity image = Robolectric.buildActivity(ImageActivity.class).setup().get();
        assertNotNull(image.getSupportActionBar());
    }

    @Test
    public void theMapAndTheTabHostOpen() {
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        assertNotNull(map.getSupportFragmentManager().findFragmentById(R.id.map));

        DashBoardTabActivity tabs = Robolectric.buildActivity(DashBoardTabActivity.class).setup().get();
        assertEquals(0, ((TabLayout) tabs.findViewById(R.id.tabs)).getTabCount());
        assertEquals(0, tabs.viewPager.getAdapter().getCount());
    }
}
