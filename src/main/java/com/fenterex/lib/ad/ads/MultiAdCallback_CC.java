package com.fenterex.lib.ad.ads;

public final class MultiAdCallback_CC {
  public static void $default$onAdShow(MultiAdCallback _this, int adType) {
    }

  public static void $default$onAdClick(MultiAdCallback _this, int adType) {
    }

  public static void $default$onPlayComplete(MultiAdCallback _this, int adType) {
    }

  public static void $default$onClose(MultiAdCallback _this, int adType, String msg) {
    }

  public static void $default$onReward(MultiAdCallback _this, int adType) {
    }

  public static void $default$onStartDownload(MultiAdCallback _this, int adType) {
    }

  public static void $default$onLoadError(MultiAdCallback _this, int adType, int code, String msg) {
    }

  public static void $default$onLoadSuccess(MultiAdCallback _this, int adType) {
    }

  public static void $default$onRenderFail(MultiAdCallback _this, int adType, int code, String msg) {
    }

  public static void $default$onRenderSuccess(MultiAdCallback _this, int adType) {
    }
}
