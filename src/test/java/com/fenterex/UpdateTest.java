package com.fenterex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;

import com.fenterex.lib.views.weidgets.progress_button.AnimButtonLayout;
import com.galrelia.sdk.GameServer;
import com.galrelia.sdk.HostActivity;
import com.galrelia.sdk.utils.fileprovider.UpdateProvider;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The update: its dialog, the download into the dialog's button and notification from a file served on this machine,
 * and the install.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    final byte[] apk = new byte[300_000];
    final List<Boolean> installed = new ArrayList<>();
    HttpServer server;
    HostActivity host;
    File target;
    DownloadDialog dialog;

    @Before
    public void setUp() throws Exception {
        server = GameServer.serveApk(apk);
        HostActivity.hiddenService = Context.NOTIFICATION_SERVICE;
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        target = new File(UpdateProvider.getExternalRootPath(host), "game.apk");
        UpdateManager.installUrl = null;
        // the dialog's layout is hidden: the test gives it the button and the notification its layout would hold
        dialog = new DownloadDialog(host, false, "<b>1.1</b>", GameServer.fileUrl("game.apk"), false, target);
        dialog.downloadButton = new AnimButtonLayout(host, null);
        dialog.notifier = new NotificationHelper(host);
    }

    @After
    public void tearDown() {
        ReferResolver.analyticsEnabled = false;
        NetConfig.config = null;
        server.stop(0);
        HostActivity.hiddenService = null;
    }

    private void download(String url) {
        dialog.downloadTask = new FileDownloader(url, target.getPath(), new DownloadProgressListener(dialog));
        dialog.downloadTask.start();
    }

    @Test
    public void theSettingsAnswersUpdateStopsAtItsHiddenFileNameRuleAndItsDialogAtItsHiddenLayout() throws Exception {
        // the settings answer carries the update under a hidden key, and every key of the update is hidden: the url
        // lands in the checksum too, so the dialog is due, but the rule that names the file stands behind a hidden
        // value: no name, no file
        JSONObject update = new JSONObject().put(UpdateManager.prefsName, GameServer.fileUrl("game.apk"));
        assertThrows(NullPointerException.class, () -> NetConfig.update(host, new JSONObject().put(UpdateManager.prefsName, update)));
        assertEquals(GameServer.fileUrl("game.apk"), UpdateManager.downloadUrl);
        // the due update holds the login back until its dialog closes
        assertTrue(ReferResolver.analyticsEnabled);
        Resources.NotFoundException stop = assertThrows(Resources.NotFoundException.class,
                new DownloadDialog(host, false, "<b>1.1</b>", GameServer.fileUrl("game.apk"), false, target)::show);
        assertEquals("Resource ID #0x0", stop.getMessage());
    }

    @Test
    public void theServedUpdateFillsTheButtonAndTheNotificationThenStopsAtTheProvidersHiddenRootName() throws Exception {
        download(GameServer.fileUrl("game.apk"));
        // once the whole file is there, the install intent asks the update provider for a uri, whose root name is hidden
        assertThrows(IllegalArgumentException.class, () -> GameServer.waitFor(() -> false));
        assertEquals(1, dialog.downloadButton.getState());
        assertEquals("100", dialog.downloadButton.getDownloadProgressButton().getText().toString());
        assertEquals(1, shadowOf(host.getSystemService(NotificationManager.class)).size());
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
        assertEquals(target.length(), host.getSharedPreferences(UpdateManager.prefsName, 0).getLong(target.getName(), 0));
    }

    /** A FileDownloader2 listener that adds the finished file, or null for an error, to done. */
    private static FileDownloader2.DownloadListener2 into(List<File> done) {
        return new FileDownloader2.DownloadListener2() {
            public void onStop() { }

            public void onProgress(float p, long bytesDownloaded) { }

            public void onStart(long totalBytesInform, long bytesInform) { }

            public void onComplete(File file) {
                done.add(file);
            }

            public void onError(Exception e) {
                done.add(null);
            }
        };
    }

    @Test
    public void aDownloadThatTheServerSendsWithoutItsLengthCompletesInBothDownloaders() throws Exception {
        List<File> done = new ArrayList<>();
        new FileDownloader2(host, GameServer.fileUrl("stream.apk"), target.getPath(), into(done)).start();
        GameServer.waitFor(() -> !done.isEmpty());
        assertEquals(target, done.get(0));
        // the dialog's own download reaches the install, which stops at the provider's hidden root name
        download(GameServer.fileUrl("stream.apk"));
        assertThrows(IllegalArgumentException.class, () -> GameServer.waitFor(() -> false));
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void aResumedDownloadThatTheServerAnswersWholeIsWrittenFromTheStart() throws Exception {
        // the served file comes whole (200), whatever range the resume asks for
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), new byte[1000]);
        List<File> done = new ArrayList<>();
        new FileDownloader2(host, GameServer.fileUrl("game.apk"), target.getPath(), into(done)).start();
        GameServer.waitFor(() -> !done.isEmpty());
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
        // the dialog's own download, resumed the same way
        Files.write(target.toPath(), new byte[1000]);
        dialog.downloadTask = new FileDownloader(GameServer.fileUrl("game.apk"), target.getPath(), new DownloadProgressListener(dialog));
        dialog.downloadTask.resume();
        assertThrows(IllegalArgumentException.class, () -> GameServer.waitFor(() -> false));
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void aFailedDownloadLeavesTheButtonFailedOrReadyAgainAfterANetworkError() throws Exception {
        download(GameServer.fileUrl("gone.apk"));
        GameServer.waitFor(() -> dialog.downloadButton.getState() == 5);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("404"));
        // plain http meets the hidden method name
        dialog.downloadButton.setState(1);
        download(GameServer.files + "/game.apk");
        GameServer.waitFor(() -> dialog.downloadButton.getState() == 5);
        // a network failure leaves the button ready to download again
        server.stop(0);
        dialog.downloadButton.setState(1);
        download(GameServer.fileUrl("game.apk"));
        GameServer.waitFor(() -> dialog.downloadButton.getState() == 0);
    }

    @Test
    public void theInstallRefusesAMissingFileAndEveryChecksumSinceTheDigestNameIsHiddenAndElseStopsAtTheProvider() throws Exception {
        UpdateManager.installApk(host, target, installed::add);
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), apk);
        UpdateManager.installUrl = "0123456789abcdef0123456789abcdef";
        UpdateManager.installApk(host, target, installed::add);
        GameServer.waitFor(() -> installed.size() == 2);
        assertEquals("[false, false]", installed.toString());
        assertFalse(target.exists());
        UpdateManager.installUrl = null;
        Files.write(target.toPath(), apk);
        assertThrows(IllegalArgumentException.class, () -> UpdateManager.installApk(host, target, installed::add));
    }
}
