package com.cocos.game;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Assets that hold another sdk_config.properties than the packaged one (none, for null), to pick the SDK in a test. */
final class Configs {
    private Configs() {
    }

    static AssetManager assets(String config) throws Exception {
        File apk = File.createTempFile("assets", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry(config == null ? "assets/none" : "assets/sdk_config.properties"));
            out.write(config == null ? new byte[0] : config.getBytes("UTF-8"));
        }
        AssetManager assets = AssetManager.class.getConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        return assets;
    }

    /** The game's activity in a build whose config says sdk.type=vin. */
    public static class VinAppActivity extends AppActivity {
        @Override
        public AssetManager getAssets() {
            try {
                return assets("sdk.type=vin\n");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A plain activity whose assets are set before it is built. */
    public static class ConfiguredActivity extends Activity {
        static AssetManager assets;

        @Override
        public AssetManager getAssets() {
            return assets;
        }
    }
}
