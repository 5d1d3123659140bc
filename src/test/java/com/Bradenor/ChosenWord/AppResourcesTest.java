/*
 * Robolectric tests that check the app's merged manifest and resources: the launcher intent must
 * open the player activity with the app's label, theme and icons, and resource ids from the
 * notification, Play services and ads libraries must resolve to their own entries. Each test reads
 * the application and its Resources from the fields and only asserts, so no test depends on
 * another.
 */
package com.Bradenor.ChosenWord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;
import com.unity3d.player.UnityPlayerActivity;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void launchIntentStartsThePlayerWithTheAppsNameThemeAndIcons() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is loaded by name from the launch component, so the test follows
        // whatever the manifest declares as its launcher; setup() drives it through create, start
        // and resume.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        assertEquals(UnityPlayerActivity.class, activity.getClass());
        assertEquals(app.getString(R.string.app_name), activity.getTitle().toString());
        // callGetThemeResId gives the theme that was applied to this activity.
        assertEquals(R.style.UnityThemeSelector, (int) shadowOf(activity).callGetThemeResId());
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals(R.mipmap.app_icon, info.icon);
        assertEquals(R.mipmap.app_icon_round, info.roundIconRes);
        assertEquals(R.drawable.app_banner, info.banner);
    }

    @Test
    public void notificationIconsAndStringsResolveThroughThePluginsIds() throws Exception {
        // Every drawable field in the plugin's R class must map back to an entry of the same name
        // and load, so the library's ids agree with the app's merged resources.
        for (Field icon : com.norlanex.simpleandroidnotifications.R.drawable.class.getFields()) {
            assertEquals(icon.getName(), res.getResourceEntryName(icon.getInt(null)));
            assertNotNull(app.getDrawable(icon.getInt(null)));
        }
        // Strings s1 to s6 are found by reflection, and each must hold its own name as its value.
        for (int i = 1; i <= 6; i++) {
            assertEquals("s" + i, app.getString(
                    com.norlanex.simpleandroidnotifications.R.string.class.getField("s" + i).getInt(null)));
        }
    }

    @Test
    public void playServicesVersionInTheManifestIsTheIntegerResource() throws Exception {
        ApplicationInfo info = app.getPackageManager()
                .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);

        // This passes only if the manifest meta-data refers to this integer resource and was
        // resolved when the manifest was read.
        assertEquals(res.getInteger(com.google.android.gms.gass.R.integer.google_play_services_version),
                info.metaData.getInt("com.google.android.gms.version"));
        assertEquals("common_google_play_services_unknown_issue", res.getResourceEntryName(
                com.google.android.gms.gass.R.string.common_google_play_services_unknown_issue));
    }

    @Test
    public void themesInheritAndTheTranslucentOneMakesTheWindowTranslucent() {
        // In both TypedArrays, index 0 is windowNoTitle and index 1 is windowIsTranslucent,
        // following this array.
        int[] window = {android.R.attr.windowNoTitle, android.R.attr.windowIsTranslucent};
        TypedArray selector = app.obtainStyledAttributes(R.style.UnityThemeSelector, window);
        TypedArray translucent = app.obtainStyledAttributes(R.style.UnityThemeSelector_Translucent, window);
        assertTrue(selector.getBoolean(0, false));
        assertTrue(translucent.getBoolean(0, false));
        // Only the translucent style must be translucent; the selector is only required to drop
        // the title.
        assertTrue(translucent.getBoolean(1, false));

        Resources.Theme iap = res.newTheme();
        iap.applyStyle(R.style.Theme_IAPTheme, true);
        // This is true only when the IAP theme or one of its parents defines windowBackground; the
        // resolved value is discarded.
        assertTrue(iap.resolveAttribute(android.R.attr.windowBackground, new TypedValue(), true));
    }

    @Test
    public void adViewAttributesAreReadAtTheirStyleableIndexes() {
        // The attributes are added in a different order from the styleable, so reading each value
        // at its AdsAttrs_ index checks the generated indexes.
        TypedArray attrs = app.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adUnitId, "unit")
                .addAttribute(R.attr.adSizes, "BANNER,LARGE_BANNER")
                .addAttribute(R.attr.adSize, "BANNER")
                .build(), R.styleable.AdsAttrs);

        assertEquals("BANNER", attrs.getString(R.styleable.AdsAttrs_adSize));
        assertEquals("BANNER,LARGE_BANNER", attrs.getString(R.styleable.AdsAttrs_adSizes));
        assertEquals("unit", attrs.getString(R.styleable.AdsAttrs_adUnitId));
    }
}
