/*
 * A concrete platform that finishes init at once, hands login to LoginManager2 and pays through
 * PurchaseManager. Product details for a purchase are read from a nested object in the pdata JSON.
 * Exit shows ExitDialog2 unless the config turns it off. Destroying CoreData's activity
 * disconnects the purchase client, and a report whose checked field is 32 makes it query
 * purchases.
 */
package com.galrelia.sdk.platform;

import android.app.Activity;
import android.content.Context;

import com.galrelia.sdk.ExitDialog2;
import com.galrelia.sdk.LoginManager2;
import com.galrelia.sdk.PurchaseManager;
import com.galrelia.sdk.callback.SdkCallback;
import com.galrelia.sdk.callback.SdkResult;
import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.core.VinCore;
import com.galrelia.sdk.model.init.SdkConfig;
import com.galrelia.sdk.model.order.OrderInfo;
import com.galrelia.sdk.utils.ToastUtil;
import com.xingpan.sdk.XpJni;

import org.json.JSONException;
import org.json.JSONObject;

public class ForeignPlatform extends BasePlatform {
	private static final String TAG = "com.galrelia.sdk.platform.ForeignPlatform";

	public ForeignPlatform(Context context, SdkConfig config, SdkCallback listener) {
		super(context, config, listener);
	}

	@Override
	public void exit(Context context) {
		// When the config disables the dialog, the base exit (report, then listener.exit) runs
		// straight away. superExit lets other code reach that base path as well.
		if (gameData.isDoNotShowExit()) {
			superExit(context);
		} else {
			ExitDialog2.getInstance().showExitDialog(context);
		}
	}

	@Override
	public void initPlatform(Context context) {
		// Reports success with code 0 at once, in the same call, with no other setup.
		lsListener.onInit(new SdkResult.InitResult(0, SdkResult.MSG_SUCCESS));
	}

	@Override
	protected void loginPlatform(Context activity, SdkCallback lsListener) {
		LoginManager2.getInstance().login(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Base cleanup runs first. The purchase client is disconnected only for the activity held
		// by CoreData.
		super.onActivityDestroyed(activity);
		if (activity == CoreData.getInstance().getActivity()) {
			PurchaseManager.getInstance().disconnect();
		}
	}

	@Override
	protected void payPlatform(Context activity, final OrderInfo order, String pdata, SdkCallback lsListener) {
		// The context is cast to Activity, so it must be one. getString throws JSONException when
		// its key is missing, while optInt gives 0. The purchase result becomes code 0 with
		// MSG_SUCCESS on success, or -1 with the returned message on failure.
		try {
			JSONObject obj = new JSONObject(pdata).getJSONObject(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
			PurchaseManager.getInstance().purchase((Activity) activity,
					obj.getString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
					obj.optInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
					order.getOsn(),
					VinCore.getUserId(activity),
					(success, msg) -> lsListener.onPay(success ?
							new SdkResult.PayResult(0, SdkResult.MSG_SUCCESS) :
							new SdkResult.PayResult(-1, msg)));
		} catch (JSONException e) {
			// A JSON parse or lookup failure is reported as code -1 and is also shown as a toast,
			// with the exception text added to a prefix.
			String msg = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + e.getMessage();
			lsListener.onPay(new SdkResult.PayResult(-1, msg));
			ToastUtil.mctoast(activity, msg);
		}
	}

	@Override
	public void reportData(JSONObject jsonObject) {
		super.reportData(jsonObject);
		// optInt gives 0 when the key is absent, so only an explicit 32 starts queryPurchases.
		if (jsonObject.optInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})) == 32) {
			PurchaseManager.getInstance().queryPurchases();
		}
	}

	public void superExit(Context context) {
		super.exit(context);
	}
}
