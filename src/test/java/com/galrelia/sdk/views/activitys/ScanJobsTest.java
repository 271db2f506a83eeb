package com.galrelia.sdk.views.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenterex.lib.views.activitys.ScanCamera;
import com.galrelia.sdk.HostActivity;
import com.galrelia.sdk.ScanLauncher;
import com.galrelia.sdk.views.weidgets.ScanWebDialog;
import com.google.zxing.client.android.Intents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * The Vin SDK's scan, as the mengyou one: page, scanner over Robolectric's camera, result; the page's keys, link
 * prefixes and messages are hidden (all "").
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {
    /** The scan page, its web view's hidden drawable and system-service names answered as the mengyou test does. */
    public static class Page extends ScanResultActivity {
        private Resources resources;

        @Override
        public Resources getResources() {
            return resources != null ? resources : (resources = HostActivity.placeholders(getClassLoader(), super.getResources()));
        }

        @Override
        public Object getSystemService(String name) {
            return super.getSystemService(name.isEmpty() ? CONNECTIVITY_SERVICE : name);
        }
    }

    private Page page;
    private ShadowActivity.IntentForResult request;

    @Before
    public void openThePage() {
        ScanCamera.install();
        page = Robolectric.buildActivity(Page.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        request = shadowOf(page).getNextStartedActivityForResult();
    }

    @Test
    public void aScanOfARealCodeReturnsItsTextToThePage() throws Exception {
        // the way in from a page, the scan dialog's bridge fallback, stops at the dialog's hidden layout
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        assertThrows(Resources.NotFoundException.class, () -> new ScanWebDialog(game).show());
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(ScanResultActivity.class).setup());
        assertEquals(ScanActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(49374, request.requestCode);

        Activity scan = ScanCamera.scan(request.intent, "vin-gift-42");
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        String text = shadowOf(scan).getResultIntent().getStringExtra(Intents.Scan.RESULT);
        assertEquals("vin-gift-42", text);
        // the page reads the text under its hidden key (""), handed in; the link prefixes are hidden too, so it opens
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, new Intent(shadowOf(scan).getResultIntent()).putExtra("", text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ViewGroup content = page.findViewById(android.R.id.content);
        assertEquals(text, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aCancelledScanClosesThePage() {
        Activity scan = Robolectric.buildActivity(ScanActivity.class, request.intent).setup().get();
        scan.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void anotherRequestOrACancelGivesNoTextAndTheLauncherCarriesTheFormats() {
        assertNull(ScanLauncher.parseResult(1, Activity.RESULT_OK, new Intent()));
        assertNull(ScanLauncher.parseResult(49374, Activity.RESULT_CANCELED, null).getContents());
        new ScanLauncher(page).withFilters(new LinkedHashSet<>(Arrays.asList("QR_CODE", "EAN_13"))).start();
        assertEquals("QR_CODE,EAN_13", shadowOf(page).getNextStartedActivityForResult().intent.getStringExtra(""));
    }
}
