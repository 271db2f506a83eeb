package com.cocos.game;

import android.content.Intent;
import android.os.Bundle;

import com.cocos.lib.CocosActivity;

/**
 * 游戏的 Activity：把自己交给配置选定的 SDK 桥接，并转发生命周期
 */
public class AppActivity extends CocosActivity {

    private ISdkBridge bridge() {
        return SdkBridgeFactory.getInstance(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bridge().setActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        bridge().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        bridge().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bridge().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bridge().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        bridge().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bridge().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        bridge().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bridge().onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        bridge().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
