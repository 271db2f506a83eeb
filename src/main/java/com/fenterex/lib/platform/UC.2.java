package com.fenterex.lib.platform;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.fenterex.lib.LSListener;
import com.fenterex.lib.bean.PartnerLoginBean;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.model.order.LSOrder;
import com.fenterex.lib.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class UC extends BasePlatform {

    private static final String MY_UC_PREFRE = "my_uc_prefre";
    public static final String CREATE_ROLE_TIME = "_createRoleTime";

    public UC(Context context, GameData data, LSListener lsListener) {
        super(context, data, lsListener);
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
    }

    public static void setCreateRoleTime(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(MY_UC_PREFRE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static String getCreateRoleTime(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(MY_UC_PREFRE, Context.MODE_PRIVATE);
        return preferences.getString(value, "-1");
    }

    @Override
    public void initPlatform(Context context) {
        UCGameSdk sdk = UCGameSdk.defaultSdk();

        ParamInfo gameParamInfo = new ParamInfo();
        gameParamInfo.setGameId(Integer.parseInt(gameData.getGameId()));
        gameParamInfo.setEnablePayHistory(true);
        gameParamInfo.setEnableUserChange(true);
        if (gameData.getLandScape() == 1) {
            gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
        }
        // 通过gameId来初始化SDK
        SDKParams params = new SDKParams()
                .put("gameParams", gameParamInfo)
                .put("game_had_request_permission", true);
        try {
            sdk.initSdk((Activity) context, params);
        } catch (AliLackActivityException e) {
            lsListener.init(-1, e.getMessage());
        }
    }
    @Override
    protected void loginPlatform(Context context, LSListener listener) {
        Logger.d("调用loginPlatform");
        UCGameSdk sdk = UCGameSdk.defaultSdk();

        final String sid = this.switchAccountSid;
        if (sid == null) {
            //弹出登录界面
            try {
                sdk.login((Activity) context, null);
            } catch (AliLackActivityException | AliNotInitException e) {
                listener.login(-2, "" + e.getMessage());
            }
        } else {
            //清空切账号记录
            switchAccountSid = null;
            //UC通道切换账号
            loginByPartner(context, new PartnerLoginBean(sid).put("needpid", 1), new Callback() {
                @Override
                public void callback(String data) {
                    try {
                        JSONObject result = new JSONObject(data);
                        if (result.optInt("code", -1) != 0) throw new RuntimeException();
                        //登录成功
                        SDKParams params = new SDKParams();
                        params.put("", sid);
                        params.put("success", true);
                        params.put("account_id", result.getJSONObject("user").getString("puid"));
                        UCGameSdk.defaultSdk().switchAccountCallback((Activity) context, params);
                    } catch (AliLackActivityException | AliNotInitException e1) {
                        e1.printStackTrace();
                    } catch (Exception e) {
                        try {
                            //登录失败
                            UCGameSdk.defaultSdk().switchAccountCallback((Activity) context, new SDKParams("success", false));
                        } catch (AliLackActivityException | AliNotInitException e2) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void pay(Context context, LSOrder params) {
        pdata = "{\"version\": \"v2\"}";
        super.pay(context, params);
    }

    @Override
    protected void payPlatform(Context context, LSOrder order, String LSPayInfo, LSListener listener) {
        try {
            Logger.d("");
            JSONObject jsonObject = new JSONObject(LSPayInfo)
                    .getJSONObject("data")
                    .getJSONObject("order_sign");
            // 创建订单
            SDKParams sdParams = new SDKParams()
                    .put("callbackInfo", jsonObject.optString("callbackInfo"))
                    .put("serverId", order.getDsid())
                    .put("roleId", order.getDrid())
                    .put("", order.getOsn())
                    .put("notifyUrl", jsonObject.optString("notifyUrl"))
                    .put("amount", jsonObject.getString("amount"))
                    .put("accountId", jsonObject.getString("accountId"))
                    .put("signType", jsonObject.optString("signType", ""))
                    .put("sign", jsonObject.getString("sign"));
            UCGameSdk.defaultSdk().pay((Activity) context, sdParams);
        } catch (JSONException | IllegalArgumentException | AliLackActivityException | AliNotInitException e) {
            Logger.d("" + e.getMessage());
            listener.paySuccess(-1, e.getMessage());
        }
    }

    private final SDKEventReceiver receiver = new SDKEventReceiver() {
        @Subscribe(event = 1)
        private void onInitSucc() {
            Logger.d("");
            handler.obtainMessage(1, 0, 0, "初始化成功！").sendToTarget();
        }

        @Subscribe(event = 2)
        private void onInitFailed(String data) {
            Logger.d("" + data);
            handler.obtainMessage(2, -1, 0, data).sendToTarget();
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String data) {
            Logger.d("" + data);
            handler.obtainMessage(4, data).sendToTarget();
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String data) {
            Logger.d("" + data);
            handler.obtainMessage(5, -1, 0, data).sendToTarget();
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            Logger.d("");
            handler.sendEmptyMessage(13);
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            Logger.d("");
        }

        @Subscribe(event = 15)
        private void onExit(String data) {
            Logger.d("" + data);
            handler.sendEmptyMessage(15);
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String data) {
            Logger.d("");
        }

        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo) {
            Logger.d("" + orderInfo);
            handler.sendEmptyMessage(7);
        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {
            // 当玩家取消支付后回到游戏会回调此方法
            handler.obtainMessage(8, orderInfo).sendToTarget();
        }

        @Subscribe(event = 23)
        private void onAccountSwitchRequest(String sid) {
            //需要切换账号
            UC.this.switchAccountSid = sid;
            handler.obtainMessage(23, sid).sendToTarget();
        }
    };

    private String switchAccountSid;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    lsListener.init(msg.arg1, (String) msg.obj);
                    break;
                case 2:
                    lsListener.init(msg.arg1, (String) msg.obj);
                    break;
                case 4:
                    loginByPartner(context, new PartnerLoginBean((String) msg.obj));
                    break;
                case 5:
                    lsListener.login(msg.arg1, (String) msg.obj);
                    break;
                case 15:
                    UC.super.exit(context);
                    // 关闭游戏进程
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case 23:
                case 13:
                    UC.super.logout(context);
                    break;
                case 7:
                    lsListener.paySuccess(0, "");
                    break;
                case 8:
                    lsListener.payCancel();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
    }

    @Override
    public void exit(Context context) {
        try {
            UCGameSdk.defaultSdk().exit((Activity) context, null);
        } catch (AliLackActivityException | AliNotInitException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logout(Context context) {
        Logger.d("");
        try {
            UCGameSdk.defaultSdk().logout((Activity) context, null);
        } catch (AliLackActivityException | AliNotInitException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportData(JSONObject gameInfo) {
        super.reportData(gameInfo);
        try {
            int type = gameInfo.optInt("");
            if (type == 31 || type == 32 || type == 35) {
                // 上报角色信息
                submitInfoDataToUc(gameInfo, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitInfoDataToUc(JSONObject gameInfo, int type) throws Exception {
        String roleId = gameInfo.getString("drid");
        String roleName = gameInfo.getString("drname");
        long roleLevel = gameInfo.optLong("drlevel");
        String serverName = gameInfo.getString("dsname");
        String serverId = gameInfo.getString("dsid");
        if (type == 31) {
            String curtime = (System.currentTimeMillis() / 1000) + "";
            setCreateRoleTime(context, roleId + CREATE_ROLE_TIME, curtime);
            Logger.d("" + curtime);
        }
        String ctime = getCreateRoleTime(context, roleId + CREATE_ROLE_TIME);
        SDKParams params = new SDKParams()
                .put("roleId", roleId)
                .put("roleName", roleName)
                .put("roleLevel", roleLevel)
                .put("zoneId", serverId)
                .put("zoneName", serverName)
                .put("roleCTime", Long.parseLong(ctime));
        Logger.d("" + params.toString());
        UCGameSdk.defaultSdk().submitRoleData((Activity) context, params);
    }

}
