package com.galrelia.sdk;

import android.content.Context;
import android.content.Intent;

import com.galrelia.sdk.ad.dmp.ActionLogImp;
import com.galrelia.sdk.callback.SdkResult;
import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.core.VinCore;
import com.galrelia.sdk.model.order.OrderInfo;
import com.galrelia.sdk.views.activitys.NoticeActivity;
import com.xingpan.sdk.XpJni;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 下单：服务端生成订单后打开它带的支付页，或交给平台支付
 */
public final class PayManager {
    private static final PayManager INSTANCE = new PayManager();

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void pay(Context context, OrderInfo order, String pdata) {
        Map<String, Object> params = new HashMap<>();
        params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), VinCore.getToken(context));
        params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), order.getDsn());
        params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), order.getDsid());
        params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), order.getDrid());
        params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), order.getDpid());
        params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), order.getMoney());
        params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), order.getOsn());
        params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), pdata);
        HttpRequestManager.send(context, ApiPaths.orderPath, new JSONObject(params), response -> {
            try {
                JSONObject result = new JSONObject(response);
                if (result.optInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), -1) != 0) {
                    String message = result.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    CoreData.getInstance().getListener().onPay(new SdkResult.PayResult(-1, message));
                    return;
                }
                JSONObject data = result.getJSONObject(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                order.setOsn(data.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), order.getOsn()));
                ActionLogImp.logCompleteOrder(context, order.getMoney());
                // 订单带有支付页时打开支付页，不再走平台支付（同 mengyou 的 PaymentRequester）
                String page = data.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                if (!page.isEmpty()) {
                    context.startActivity(new Intent(context, NoticeActivity.class).putExtra(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), page)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return;
                }
                VinCore.sdkPlatform.pay(context, order, response);
            } catch (Exception e) {
                CoreData.getInstance().getListener().onPay(new SdkResult.PayResult(-1, e.getMessage()));
            }
        }, true, 1);
    }
}
