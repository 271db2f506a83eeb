package com.fenterex;

import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The QR display of the login screen. Its layout's name is hidden (""), so the view stops as it inflates it; past
 * that, its views, its server's address and the quiet-zone width it hands the served encoder are hidden too (the
 * encoder refuses "" as a width, and the view then shows no image).
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeViewTest {
    @Test
    public void theQrDisplayStopsAtItsHiddenLayout() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertThrows(Resources.NotFoundException.class, () -> new BarcodeView(host));
    }
}
