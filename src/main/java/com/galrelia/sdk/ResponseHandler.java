package com.galrelia.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.galrelia.sdk.ad.dmp.ActionLogImp;
import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.utils.ToastUtil;
import com.xingpan.sdk.XpJni;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理登录接口的返回：成功时保存用户，记下待绑定项与登录后要展示的页面
 */
public final class ResponseHandler {

    /**
     * @param account   登录用的账号，服务端未返回账号时使用
     * @param quiet     失败时不提示
     * @param platform  登录方式
     * @param nickName  第三方账号的昵称
     * @return 登录成功
     */
    public static boolean handleResponse(Context context, String response, String account, boolean quiet, int platform, String nickName) throws JSONException {
        JSONObject head = new JSONObject(response);
        if (head.optInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), -1) != 0) {
            if (!quiet) {
                ToastUtil.mctoast(context, head.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
            }
            return false;
        }
        JSONObject data = head.getJSONObject(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        String name = data.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), account);
        UserInfo user = new UserInfo(TextUtils.isEmpty(name) ? account : name, platform);
        user.setUid(data.getString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        user.setToken(data.getString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        user.setNickName(nickName != null ? nickName : data.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        user.setPhone(data.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        user.setIdcard(data.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        user.setLoginTime(System.currentTimeMillis());
        SdkReferHelper.verified = data.optInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})) == 1;
        SdkReferHelper.paused = data.optInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})) == 1;
        SdkReferHelper.payReady = data.optInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})) == 1;
        String entry = data.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        if (!entry.isEmpty()) LoginManager2.getInstance().setPendingEntry(EventReporter2.LoginReportType.ICON, entry);
        CoreData.getInstance().setUser(user);
        CoreData.getInstance().saveUser(user);
        AccountStore.setLastAccount(context, user.getAccount());
        AccountStore.saveLogin(context, user);
        ActionLogImp.logLogin(context, user.getToken());
        return true;
    }
}
