/*
 * Tests UniversalBanner and UniversalInterstitial under Robolectric. The static testFill flags on
 * AdRequest (AdMob) and AdSettings (FAN) decide whether a load succeeds. Each load is followed by
 * idling the paused main looper, so the work it posted has run before the asserts. The banner test
 * checks the preferred network, the fallback to the other one, and hiding when neither fills. The
 * interstitial tests check that showAdmobFirst flips on every display and that the continuation
 * runs only after the ad closes. The last test checks that test-device ids reach AdSettings and
 * later AdMob requests.
 */
package com.mirolin.universal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UniversalAdsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The flags are static, so they are cleared after every test; otherwise a fill set in one test
     * would leak into the next.
     */
    @After
    public void noFill() {
        AdRequest.testFill = false;
        AdSettings.testFill = false;
    }

    /**
     * The first argument sets AdMob's fill and the second sets FAN's.
     */
    private void fill(boolean admob, boolean fan) {
        AdRequest.testFill = admob;
        AdSettings.testFill = fan;
    }

    /**
     * Runs every task queued on the paused main looper, so the asserts see the finished load
     * rather than its pending state.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RelativeLayout banner(boolean admobFirst) {
        RelativeLayout container = new RelativeLayout(context);
        // The container starts INVISIBLE so the asserts can tell that the banner itself switched
        // it to VISIBLE or GONE.
        container.setVisibility(View.INVISIBLE);
        new UniversalBanner(context, new AdConfig("b", "admob", "fan", admobFirst), container).loadAd();
        idle();
        return container;
    }

    @Test
    public void bannerShowsFirstChoiceElseTriesTheOtherOnceElseHides() {
        // With admobFirst true, the cases are fill(true,false) giving an AdMob AdView, then
        // fill(false,true) giving the FAN view, then no fill giving GONE.
        for (boolean admobFirst : new boolean[]{true, false}) {
            Class<?> first = admobFirst ? AdView.class : com.facebook.ads.AdView.class;
            Class<?> other = admobFirst ? com.facebook.ads.AdView.class : AdView.class;

            fill(admobFirst, !admobFirst);
            RelativeLayout container = banner(admobFirst);
            assertEquals(View.VISIBLE, container.getVisibility());
            assertSame(first, container.getChildAt(0).getClass());

            fill(!admobFirst, admobFirst);
            container = banner(admobFirst);
            assertEquals(View.VISIBLE, container.getVisibility());
            assertSame(other, container.getChildAt(0).getClass());

            fill(false, false);
            container = banner(admobFirst);
            assertEquals(View.GONE, container.getVisibility());
            // Exactly one child remains after both networks fail, and it belongs to the second
            // network tried; the first choice's view is not kept alongside it.
            assertEquals(1, container.getChildCount());
            assertSame(other, container.getChildAt(0).getClass());
        }
    }

    @Test
    public void interstitialShowsWhatEitherNetworkLoadedFlipsReloadsAndGoesOnWhenClosed() {
        for (boolean admobFirst : new boolean[]{true, false}) {
            for (boolean firstFills : new boolean[]{true, false}) {
                // AdMob fills exactly when the preferred network is AdMob and it should fill. For
                // example, admobFirst false with firstFills false gives fill(true,false): FAN
                // fails and AdMob loads.
                fill(admobFirst == firstFills, admobFirst != firstFills);
                AdConfig config = new AdConfig("i", "admob", "fan", admobFirst);
                UniversalInterstitial interstitial = new UniversalInterstitial(context, config);
                interstitial.loadAd();
                idle();
                int[] next = {0};
                interstitial.showAd(() -> next[0]++);
                // The preference flips on display whichever network actually filled.
                assertEquals(!admobFirst, config.showAdmobFirst);
                // The continuation has not run yet; it waits for the close, which arrives as a
                // looper task.
                assertEquals(0, next[0]);
                idle();
                assertEquals(1, next[0]);

                // The reload after the first display has an ad ready for the next one.
                interstitial.showAd(() -> next[0]++);
                assertEquals(admobFirst, config.showAdmobFirst);
                idle();
                assertEquals(2, next[0]);
            }
        }
    }

    @Test
    public void interstitialWithNothingLoadedGoesOnAtOnce() {
        AdConfig config = new AdConfig("i", "admob", "fan", true);
        UniversalInterstitial interstitial = new UniversalInterstitial(context, config);
        int[] next = {0};
        // With nothing loaded, the continuation runs synchronously, before any idling.
        interstitial.showAd(() -> next[0]++);
        assertEquals(1, next[0]);

        interstitial.loadAd();
        idle();
        interstitial.showAd(() -> next[0]++);
        assertEquals(2, next[0]);
        // The flags were reset by noFill, so this load fills nothing; the show goes straight on
        // and the preference is not flipped.
        assertTrue(config.showAdmobFirst);
    }

    @Test
    public void testDevicesReachLaterAdmobRequestsAndFanSettings() {
        // The adds chain on the singleton. The FAN id lands in AdSettings at once, while the AdMob
        // id is checked on the request of a banner loaded afterwards.
        UniversalAdsCenter.getInstance().addAdmobTestDevice("admob-device").addFANTestDevice("fan-device");
        assertTrue(AdSettings.testDevices.contains("fan-device"));

        fill(true, false);
        AdView view = (AdView) banner(true).getChildAt(0);
        assertTrue(view.getRequest().testDevices.contains("admob-device"));
    }
}
