/*
 * Platform for the UCGameSdk that turns its asynchronous events into this library's listener calls
 * and its login, pay and logout steps. The SDK calls methods of receiver, each posts a message to
 * handler on the main looper, and handler's switch maps the message code to a listener call or to
 * BasePlatform behavior. Login, logout and exit here only ask the SDK, and the outcome arrives as
 * events, so the base logout and exit run from handler rather than from the overrides. The
 * account-switch sid is kept between the switch event and the next login, and role creation times
 * are stored in SharedPreferences for the role reports.
 */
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

public class UC extends com.fenterex.lib.platform.BasePlatform {
    private static final String MY_UC_PREFRE = "my_uc_prefre";
    /**
     * Sid from the latest switch-account event; receiver sets it, and the next loginPlatform
     * consumes it, resets it to null and logs in with it instead of opening the SDK login.
     */
    private String switchAccountSid;
    /**
     * Suffix appended to a role id to form its SharedPreferences key.
     */
    public static final String CREATE_ROLE_TIME = "_createRoleTime";

    /**
     * Runs on the main looper, so listener calls and base-class work happen on the main thread
     * whatever thread the SDK events arrive on; msg.what carries the receiver's event number and
     * arg1 the result code.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Init success and failure share one branch; arg1 holds 0 or -1, as set by the
                // receiver.
                case 1:
                case 2:
                    lsListener.init(msg.arg1, (String) msg.obj);
                    break;
                case 4:
                    // A successful SDK login posts its sid as msg.obj, which is submitted to the
                    // server as partner login data.
                    loginByPartner(context, new PartnerLoginBean(
                            (String) msg.obj
                    ));
                    break;
                case 5:
                    lsListener.login(msg.arg1, (String) msg.obj);
                    break;
                // A finished logout and a switch request both run BasePlatform.logout through
                // UC.super, because this class's logout only asks the SDK and would call it again.
                case 13:
                case 23:
                    UC.super.logout(context);
                    break;
                case 7:
                    // Order creation is reported to the game as payment success, with code 0 and
                    // an empty message.
                    lsListener.paySuccess(0, "");
                    break;
                case 8:
                    lsListener.payCancel();
                    break;
                case 15:
                    // The base exit clears the user and notifies the listener before the process
                    // is killed, since nothing after killProcess runs.
                    UC.super.exit(context);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
            }
        }
    };


    private final SDKEventReceiver receiver = new SDKEventReceiver() {
        /**
         * 初始化成功
         */
        @Subscribe(event = 1)
        private void onInitSucc() {
            Logger.d("");
            handler.obtainMessage(1, 0, 0, "初始化成功！").sendToTarget();
        }

        /**
         * 初始化失败
         */
        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            Logger.d("" + msg);
            handler.obtainMessage(2, -1, 0, msg).sendToTarget();
        }

        /**
         * 登录成功
         */
        @Subscribe(event = 4)
        private void onLoginSucc(String msg) {
            Logger.d("" + msg);
            handler.obtainMessage(4, msg).sendToTarget();
        }

        /**
         * 登录失败
         */
        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            Logger.d("" + msg);
            handler.obtainMessage(5, -1, 0, msg).sendToTarget();
        }

        /**
         * 登出成功
         */
        @Subscribe(event = 13)
        private void onLogoutSucc() {
            Logger.d("");
            handler.sendEmptyMessage(13);
        }

        /**
         * 登出失败
         */
        @Subscribe(event = 14)
        private void onLogoutFailed() {
            Logger.d("");
        }

        /**
         * 退出游戏
         */

        @Subscribe(event = 15)
        private void onExit(String msg) {
            Logger.d("" + msg);
            handler.sendEmptyMessage(15);
        }

        /**
         * 退出游戏取消
         */
        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {
            Logger.d("");
            // 用户继续游戏
        }

        /**
         * 订单创建成功
         */
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo msg) {
            Logger.d("" + msg);
            handler.sendEmptyMessage(7);
        }

        /**
         * 支付界面返回，用户未进行支付操作关闭了界面都会走该接口
         */
        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo msg) {
            handler.obtainMessage(8, msg).sendToTarget();
        }

        /**
         * 切换账号请求
         */
        @Subscribe(event = 23)
        private void onAccountSwitchRequest(String msg) {
            // 切换本地账号
            switchAccountSid = msg;
            // The sid is stored before posting, so it is already set when the logout branch runs
            // and the game logs in again.
            handler.obtainMessage(23, msg).sendToTarget();
        }
    };

    public UC(Context context, GameData gameData, LSListener listener) {
        super(context, gameData, listener);
        // Registered here so events reach receiver from construction on; onDestroy unregisters it.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);

    }

    /**
     * 设置角色创建时间
     *
     * @param context        上下文
     * @param createRoleTime 时间值
     */
    public static void setCreateRoleTime(Context context, String roleId, String createRoleTime) {
        // Written with apply; the key is whatever id the caller passes, here a role id with
        // CREATE_ROLE_TIME appended.
        SharedPreferences.Editor edit = context.getSharedPreferences(MY_UC_PREFRE, Context.MODE_PRIVATE).edit();
        edit.putString(roleId, createRoleTime);
        edit.apply();
    }

    /**
     * 获取角色创建时间
     *
     * @param context 上下文
     * @return 时间值
     */
    public static String getCreateRoleTime(Context context, String roleId) {
        SharedPreferences preferences = context.getSharedPreferences(MY_UC_PREFRE, Context.MODE_PRIVATE);
        // An unknown role returns "-1", which submitInfoDataToUc parses into a creation time of
        // -1.
        return preferences.getString(roleId, "-1");
    }


    @Override
    public void initPlatform(Context context) {
        ParamInfo paramInfo = new ParamInfo();
        // Only AliLackActivityException is caught below, so a game id that is not a number makes
        // parseInt throw NumberFormatException out of this method before the SDK starts.
        paramInfo.setGameId(Integer.parseInt(gameData.getGameId())); // 游戏ID
        paramInfo.setEnablePayHistory(true); // 开启自动检测漏单
        paramInfo.setEnableUserChange(true); //开启切换账号入口


        // Only the value 1 sets landscape; any other value leaves the SDK's default orientation.
        if (gameData.getLandScape() == 1) {
            paramInfo.setOrientation(UCOrientation.LANDSCAPE);
        }

        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", paramInfo);
        sdkParams.put("game_had_request_permission", true);  //游戏已获取所需权限

        try {
            // The context must be an Activity, or the cast throws; success or failure is then
            // reported through the receiver's events 1 and 2.
            UCGameSdk.defaultSdk().initSdk((Activity) context, sdkParams);
        } catch (AliLackActivityException e) {
            // 初始化失败
            lsListener.init(-1, e.getMessage());
        }
    }

    @Override
    protected void loginPlatform(Context context, LSListener listener) {
        Logger.d("调用loginPlatform");
        // Without a pending switch sid this opens the SDK login, whose result comes back as event
        // 4 or 5; an exception is reported at once with code -2.
        if (switchAccountSid == null) {
            try {
                UCGameSdk.defaultSdk().login((Activity) context, null);
            } catch (AliLackActivityException | AliNotInitException e) {
                listener.login(-2, "" + e.getMessage());
            }
        } else {
            // The sid is cleared before the request, so a later login opens the normal SDK login
            // even if this one fails.
            final String sid = switchAccountSid;
            switchAccountSid = null;
            // Logs in with the switch sid and needpid 1, then tells the SDK whether the switch
            // worked.
            loginByPartner(context, new PartnerLoginBean(sid).put("needpid", 1), new Callback() {
                @Override
                public void callback(String json) {
                    try {
                        JSONObject jo = new JSONObject(json);
                        int code = jo.optInt("code", -1);
                        // Any code other than 0 becomes an exception, so it takes the failure path
                        // below, the same as a parse error or a missing user.puid.
                        if (code != 0) {
                            throw new RuntimeException();
                        }
                        SDKParams sdkParams = new SDKParams();
                        sdkParams.put("", sid); //原sid
                        sdkParams.put("success", true); //是否切换成功
                        // The account id reported to the SDK is the puid in the server's user
                        // object.
                        sdkParams.put("account_id", jo.getJSONObject("user").getString("puid")); //登录成功后取得的account id
                        UCGameSdk.defaultSdk().switchAccountCallback((Activity) context, sdkParams);
                    } catch (AliLackActivityException | AliNotInitException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        // On failure the SDK is told the switch failed, with success set to false.
                        try {
                            UCGameSdk.defaultSdk().switchAccountCallback((Activity) context, new SDKParams("success", false));
                        } catch (AliLackActivityException | AliNotInitException e1) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }


    @Override
    public void pay(Context context, LSOrder order) {
        // Sets the shared static pdata before the base pay reads it; the value then stays for any
        // later pay by any platform instance.
        pdata = "{\"version\": \"v2\"}";
        super.pay(context, order);
    }

    @Override
    protected void payPlatform(Context context, LSOrder order, String data, LSListener listener) {
        try {
            Logger.d("");
            // The server reply must hold data.order_sign; a missing object or a missing amount,
            // accountId or sign throws JSONException and goes to the catch, while callbackInfo,
            // notifyUrl and signType default to empty strings.
            JSONObject orderSign = new JSONObject(data).getJSONObject("data").getJSONObject("order_sign");
            SDKParams sdkParams = new SDKParams();

            sdkParams.put("callbackInfo", orderSign.optString("callbackInfo")); //透传信息
            sdkParams.put("serverId", order.getDsid()); //角色所在的区服id

            sdkParams.put("roleId", order.getDrid()); //角色id
            sdkParams.put("", order.getOsn()); //商户订单号
            sdkParams.put("notifyUrl", orderSign.optString("notifyUrl")); //商户服务端接受UCS服务器通知发货的url。
            sdkParams.put("amount", orderSign.getString("amount")); //支付总金额

            sdkParams.put("accountId", orderSign.getString("accountId")); //UCS 用户渠道ID
            sdkParams.put("signType", orderSign.optString("signType", "")); //签名算法类型
            sdkParams.put("sign", orderSign.getString("sign")); //签名串

            // The context must be an Activity; the outcome comes back as events 7 and 8.
            UCGameSdk.defaultSdk().pay((Activity) context, sdkParams);
        } catch (JSONException | IllegalArgumentException | AliLackActivityException | AliNotInitException e) {
            Logger.d("" + e.getMessage());
            // Errors are reported through paySuccess with code -1 and the exception message, which
            // is how a failure reaches the game from here.
            listener.paySuccess(-1, e.getMessage());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the base cleanup, so later SDK events no longer reach handler.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
    }

    @Override
    public void exit(Context context) {
        try {
            // Asks the SDK to show its exit flow; a confirmed exit arrives as event 15 and ends
            // the process, while a cancel arrives as event 16 and does nothing.
            UCGameSdk.defaultSdk().exit((Activity) context, null);
        } catch (AliLackActivityException | AliNotInitException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logout(Context context) {
        Logger.d("");
        try {
            // Only requests the SDK logout; the game is told later through event 13 and the
            // handler.
            UCGameSdk.defaultSdk().logout((Activity) context, null);
        } catch (AliLackActivityException | AliNotInitException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void reportData(JSONObject json) {
        // gameInfo is updated for every report, before the tag check.
        super.reportData(json);
        int tag;
        try {
            tag = json.optInt("");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Only tags 31, 32 and 35 are passed on; any other tag returns after gameInfo has been
        // saved.
        switch (tag) {
            case 31:// 创建角色
                break;
            case 32:
                break;
            case 35:
                break;
            default:
                return;
        }
        try {
            // Any failure while building or sending the role data, such as a missing drid or a
            // non-numeric stored time, is printed and dropped.
            submitInfoDataToUc(json, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitInfoDataToUc(JSONObject json, int tag) throws Exception {
        // drid, drname, dsname and dsid are required and throw JSONException when missing; drlevel
        // defaults to 0.
        String roleId = json.getString("drid");
        String roleName = json.getString("drname");
        long roleLevel = json.optLong("drlevel");
        String zoneName = json.getString("dsname");
        String zoneId = json.getString("dsid");

        // Tag 31 saves the current time in whole seconds before reading it back, so 12345678 ms
        // gives "12345"; other tags read the time stored earlier, or "-1" if this device never saw
        // the role's creation.
        if (tag == 31) {
            String ctime = "" + System.currentTimeMillis() / 1000L;
            setCreateRoleTime(context, roleId + CREATE_ROLE_TIME, ctime);
            Logger.d("" + ctime);
        }
        String ctime = getCreateRoleTime(context, roleId + CREATE_ROLE_TIME);

        SDKParams sdkParams = new SDKParams();
        // 角色id 必填
        sdkParams.put("roleId", roleId);
        // 角色名称 必填
        sdkParams.put("roleName", roleName);
        // 角色等级 必填
        sdkParams.put("roleLevel", roleLevel);
        // 角色所在区服id 必填
        sdkParams.put("zoneId", zoneId);
        // 角色所在区服名 必填
        sdkParams.put("zoneName", zoneName);
        // 角色创建时间，单位为s
        sdkParams.put("roleCTime", Long.parseLong(ctime));
        Logger.d("" + sdkParams.toString());
        // The context must be an Activity for this cast to succeed.
        UCGameSdk.defaultSdk().submitRoleData((Activity) context, sdkParams);
    }
}
