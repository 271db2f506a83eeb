package com.galrelia.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;

import com.galrelia.sdk.utils.fileprovider.UpdateProvider;
import com.sun.net.httpserver.HttpServer;
import com.xingpan.sdk.XpJni;

import java.io.File;
import java.net.ProtocolException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    static final String HIDDEN = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});

    /** What the download reports, one line an event. */
    static final class Progress implements FileDownloader.Listener {
        final List<String> events = new ArrayList<>();
        File file;

        @Override
        public void onStart(long totalLength) {
            events.add("start " + totalLength);
        }

        @Override
        public void onProgress(float percent) {
            events.add("progress " + percent);
        }

        @Override
        public void onError(Exception e) {
            events.add("error " + e);
        }

        @Override
        public void onComplete(File file) {
            this.file = file;
            events.add("complete");
        }

        @Override
        public void onStop() {
            events.add("stop");
        }
    }

    final byte[] apk = new byte[300_000];
    final Progress progress = new Progress();
    final List<Boolean> installed = new ArrayList<>();
    HttpServer server;
    Activity activity;
    File target;

    @Before
    public void setUp() throws Exception {
        server = GameServer.serveApk(apk);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        target = new File(UpdateProvider.getExternalRootPath(activity), "game.apk");
        UpdateInstaller.md5 = null;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void anUpdateStopsAtItsHiddenFileNameRuleAndItsDialogAtItsHiddenLayout() throws Exception {
        // the rule that takes the file name from the url stands behind a hidden value: no name, no file
        JSONObject update = new JSONObject().put(HIDDEN, GameServer.fileUrl("game.apk"));
        assertThrows(NullPointerException.class, () -> UpdateInstaller.showUpdate(activity, update));
        assertTrue(SdkReferHelper.debugMode);
        UpdateDialog dialog = new UpdateDialog(activity, false, "<b>1.1</b>", GameServer.fileUrl("game.apk"), false, target, 2);
        Resources.NotFoundException stop = assertThrows(Resources.NotFoundException.class, dialog::show);
        assertEquals("Resource ID #0x0", stop.getMessage());
    }

    @Test
    public void theServedUpdateDownloadsWithProgressThenStopsAtTheProvidersHiddenRootName() throws Exception {
        new FileDownloader(GameServer.fileUrl("game.apk"), target.getPath(), progress).start();
        GameServer.waitFor(() -> progress.file != null);
        // the total and the length already there go under one hidden key: the start hears the latter
        assertEquals("start 0", progress.events.get(0));
        assertEquals("progress 100.0", progress.events.get(progress.events.size() - 2));
        assertEquals("complete", progress.events.get(progress.events.size() - 1));
        assertArrayEquals(apk, Files.readAllBytes(progress.file.toPath()));
        // a file served without its length is whole once its stream ends
        File streamed = new File(target.getParentFile(), "stream.apk");
        new FileDownloader(GameServer.fileUrl("stream.apk"), streamed.getPath(), progress).start();
        GameServer.waitFor(() -> progress.file.equals(streamed));
        assertArrayEquals(apk, Files.readAllBytes(streamed.toPath()));
        // a partial file that the server answers whole (200) is written anew, not appended to
        Files.write(target.toPath(), new byte[1000]);
        progress.file = null;
        new FileDownloader(GameServer.fileUrl("game.apk"), target.getPath(), progress).start();
        GameServer.waitFor(() -> progress.file != null);
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));

        // the update provider's root name is hidden: it makes no content uri for the file to install
        assertThrows(IllegalArgumentException.class, () -> UpdateInstaller.installApk(activity, progress.file, installed::add));
        assertTrue(installed.isEmpty());
    }

    @Test
    public void theDownloadFailsOnAnErrorAnswerAndOverPlainHttpOnTheHiddenMethodName() throws Exception {
        new FileDownloader(GameServer.fileUrl("gone.apk"), target.getPath(), progress).start();
        GameServer.waitFor(() -> !progress.events.isEmpty());
        assertEquals("[error java.lang.Exception: 404]", progress.events.toString());
        progress.events.clear();
        new FileDownloader(GameServer.files + "/game.apk", target.getPath(), progress).start();
        GameServer.waitFor(() -> !progress.events.isEmpty());
        assertEquals("[error " + new ProtocolException("Invalid HTTP method: ") + "]", progress.events.toString());
    }

    @Test
    public void theInstallerRefusesAMissingFileAndEveryChecksumSinceTheDigestNameIsHidden() throws Exception {
        UpdateInstaller.installApk(activity, target, installed::add);
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), apk);
        UpdateInstaller.md5 = "0123456789abcdef0123456789abcdef";
        UpdateInstaller.installApk(activity, target, installed::add);
        GameServer.waitFor(() -> installed.size() == 2);
        assertEquals("[false, false]", installed.toString());
        assertFalse(target.exists());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
