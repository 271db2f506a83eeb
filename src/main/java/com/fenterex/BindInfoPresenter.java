/*
 * Sends bind requests for a phone number, an ID card or an account password through
 * RequestManager, each carrying the current user's token from CoreData. Each public bind method
 * builds a string parameter map, posts it to its own RuleCache path and hands RequestManager a
 * Callback that parses the JSON reply. A result code of 0 counts as success: the phone and ID card
 * paths first store the bound value on the CoreData user, then call BindCallback.onSuccess. Any
 * other code, or a reply that fails to parse, ends in onFailure.
 */
package com.fenterex;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.views.activitys.LSBindInfoActivity;
import com.olo0olo.C0892;

import java.util.HashMap;

import org.json.JSONObject;

public class BindInfoPresenter {


    /**
     * Each reply that reaches the HTTP callback ends in exactly one call to onSuccess or
     * onFailure.
     */
    public interface BindCallback {

        void onSuccess();

        void onFailure(String error);
    }

    /**
     * Serves as the Context for every request and is the activity closed by finishActivity.
     */
    private final LSBindInfoActivity activity;

    public BindInfoPresenter(LSBindInfoActivity activity) {
        this.activity = activity;
    }

    public void finishActivity() {

        activity.finish();
    }

    public void bindPhone(final String phone, String smsCode, final BindCallback callback) {

        SdkAnalytics sdkAnalytics = SdkAnalytics.getInstance();

        LSBindInfoActivity context = activity;

        // The token is read once, when the method is called, so a token that changes while the
        // request is in flight is not picked up.
        String token = CoreData.getInstance().getUser().getToken();

        // RequestManager runs this with the raw response body, and a body that is not valid JSON
        // throws into the catch below.
        Callback httpCallback = new Callback() {
            @Override
            public void callback(String responseStr) {
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // A missing or non-numeric code field falls back to -1, so such a reply is
                    // treated as a failure, not a success.
                    int code = jsonObject.optInt(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), -1);
                    if (code == 0) {

                        // The phone is stored on the user before onSuccess runs, so the callback
                        // already sees the bound number.
                        CoreData.getInstance().getUser().setPhone(phone);

                        callback.onSuccess();
                    } else {

                        // When the message field is absent, the second argument supplies the
                        // default text passed to onFailure.
                        String msg = jsonObject.optString(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                        callback.onFailure(msg);
                    }
                } catch (Exception e) {

                    // the log level is read, nothing is logged
                    int logLevel = Logger.LEVEL;

                    // getMessage() can be null, so onFailure may receive a null error.
                    callback.onFailure(e.getMessage());
                }
            }
        };


        // fails fast if no analytics instance is available
        sdkAnalytics.
                getClass();
        // If building the map or posting throws here, the exception is only printed and the
        // BindCallback is never invoked.
        try {

            HashMap<String, String> paramMap = new HashMap<>();

            paramMap.put(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), phone);


            paramMap.put(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), smsCode);

            paramMap.put(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), token);
            paramMap.put(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));


            // The map is sent as a JSONObject body, and replies arrive through httpCallback.
            RequestManager.getInstance().post(context,
                    RuleCache.mirrorPathAlt, new JSONObject(paramMap),
                    httpCallback, true, 0);

        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    public void bindIdcard(final String name, final String idcardStr, final BindCallback callback) {

        SdkAnalytics sdkAnalytics = SdkAnalytics.getInstance();

        LSBindInfoActivity context = activity;

        String token = CoreData.getInstance().getUser().getToken();

        Callback httpCallback = new Callback() {
            @Override
            public void callback(String responseStr) {
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    int code = jsonObject.optInt(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), -1);
                    if (code == 0) {

                        // The ID card number is stored on the user only after the server returns
                        // code 0.
                        CoreData.getInstance().getUser().setIdcard(idcardStr);

                        callback.onSuccess();
                    } else {

                        String msg = jsonObject.optString(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));

                        callback.onFailure(msg);
                    }
                } catch (Exception e) {

                    // the log level is read, nothing is logged
                    int logLevel = Logger.LEVEL;

                    callback.onFailure(e.getMessage());
                }
            }
        };

        // fails fast if no analytics instance is available
        sdkAnalytics. getClass();
        try {

            HashMap<String, String> paramMap = new HashMap<>();

            paramMap.put(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), name);
            paramMap.put(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), idcardStr);

            paramMap.put(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), token);
            paramMap.put(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));


            // This uses the same request shape as bindPhone but a different endpoint,
            // RuleCache.overridePathAlt.
            RequestManager.getInstance().post(context,
                    RuleCache.overridePathAlt, new JSONObject(paramMap),
                 httpCallback, true, 0);

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public void bindAccount(final String passwordStr, final BindCallback callback) {

        SdkAnalytics sdkAnalytics = SdkAnalytics.getInstance();

        LSBindInfoActivity context = activity;

        String token = CoreData.getInstance().getUser().getToken();

        Callback httpCallback = new Callback() {
            @Override
            public void callback(String responseStr) {
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    int code = jsonObject.optInt(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), -1);
                    // On success no local user field is updated, unlike the phone and ID card
                    // paths.
                    if (code == 0) {
                        callback.onSuccess();
                    } else {

                        String msg = jsonObject.optString(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));

                        callback.onFailure(msg);
                    }
                } catch (Exception e) {

                    // the log level is read, nothing is logged
                    int logLevel = Logger.LEVEL;

                    callback.onFailure(e.getMessage());
                }
            }
        };


        // fails fast if no analytics instance is available
        sdkAnalytics. getClass();
        try {

            HashMap<String, String> paramMap = new HashMap<>();

            paramMap.put(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), passwordStr);

            paramMap.put(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), token);
            paramMap.put(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));


            // This post overload takes the raw map instead of a JSONObject, and passes false as
            // its last argument where the other two binds pass 0.
            RequestManager.getInstance().post(context,
                    RuleCache.tokenPath, paramMap,
                    httpCallback, true, false);

        } catch (Exception e) {

            e.printStackTrace();
        }


    }

}
