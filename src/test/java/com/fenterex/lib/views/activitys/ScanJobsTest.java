package com.fenterex.lib.views.activitys;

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

import com.fenterex.ScanLauncher;
import com.galrelia.sdk.HostActivity;
import com.google.zxing.client.android.Intents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * The mengyou SDK's scan: the scan page starts the scanner for a result, the scanner decodes a frame of a real code
 * from Robolectric's camera, and the page takes the result. The page reads the result's extras and tells links from
 * other text under hidden names, all "".
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {
    /**
     * The scan page, with its web view's hidden progress drawable answered by a placeholder, and its hidden
     * system-service name by the connectivity service that the page's network check casts it to.
     */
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
        // the page's web view asks for a drawable under a hidden name
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(ScanResultActivity.class).setup());
        assertEquals(ScanActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(49374, request.requestCode);

        Activity scan = ScanCamera.scan(request.intent, "https://game.test/scan?id=7");
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        Intent data = shadowOf(scan).getResultIntent();
        assertEquals("https://game.test/scan?id=7", data.getStringExtra(Intents.Scan.RESULT));
        assertEquals("QR_CODE", data.getStringExtra(Intents.Scan.RESULT_FORMAT));
        // the page looks for the text under its hidden key, finds none, tells so and closes
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, data);
        assertTrue(page.isFinishing());
        assertEquals("", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelledScanClosesThePage() {
        Activity scan = Robolectric.buildActivity(ScanActivity.class, request.intent).setup().get();
        scan.onBackPressed();
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePageOpensTheScannedTextAndTheLauncherCarriesTheFormats() {
        assertNull(ScanLauncher.parseResult(1, Activity.RESULT_OK, new Intent()));
        assertNull(ScanLauncher.parseResult(49374, Activity.RESULT_CANCELED, null).getContents());
        // the link prefixes are hidden (""): a link and plain text both open in the page
        for (String text : Arrays.asList("https://game.test/gift", "GIFT-2024")) {
            shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("", text));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            ViewGroup content = page.findViewById(android.R.id.content);
            assertEquals(text, shadowOf((android.webkit.WebView) content.getChildAt(0)).getLastLoadedUrl());
        }
        assertFalse(page.isFinishing());

        new ScanLauncher(page).setFormats(new LinkedHashSet<>(Arrays.asList("QR_CODE", "EAN_13"))).startScan();
        assertEquals("QR_CODE,EAN_13", shadowOf(page).getNextStartedActivityForResult().intent.getStringExtra(""));
    }
}
