/*
 * Turns a named call from the web page, plus its JSON parameter string, into an action on the
 * floating window singleton or on the host dialog's permission callback, and returns a result
 * string. The method name is first mapped to an action code, and that code then selects the work.
 * The host's jsCallback is created lazily by the permission-related actions and shared with
 * PromptListener, which reaches the host through this handler.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

final class JsCallHandler implements WebJsBridge.FallbackExecutor {
    /**
     * Dialog that supplies jsCallback, activity and the web view; PromptListener reads it through
     * this field, so the field stays package-visible.
     */
    final WebViewDialog host;

    @Override
    public final String runFallback(String method, String params) {

        // 先按哈希值定位，再比对方法名
        int action;
        // Switching on hashCode narrows the candidates, and the equals check rejects a different
        // name that shares the hash, so any unmatched or colliding name yields -1.
        switch (method.hashCode()) {
            case -2132251575:
                action = method.equals(NativeBridge.decode(new byte[]{}, new byte[]{})) ? 2 : -1;
                break;
            case -2131921667:
                action = method.equals(NativeBridge.decode(new byte[]{}, new byte[]{})) ? 3 : -1;
                break;
            case -1192403121:
                action = method.equals(NativeBridge.decode(new byte[]{}, new byte[]{})) ? 8 : -1;
                break;
            case -388437226:
                action = method.equals(NativeBridge.decode(new byte[]{}, new byte[]{})) ? 1 : -1;
                break;
            case 346400557:
                action = method.equals(NativeBridge.decode(new byte[]{}, new byte[]{})) ? 0 : -1;
                break;
            case 1245807429:
                action = method.equals(NativeBridge.decode(new byte[]{}, new byte[]{})) ? 6 : -1;
                break;
            case 1249536260:
                action = method.equals(NativeBridge.decode(new byte[]{}, new byte[]{})) ? 7 : -1;
                break;
            case 1451828762:
                action = method.equals(NativeBridge.decode(new byte[]{}, new byte[]{})) ? 5 : -1;
                break;
            case 1541741584:
                action = method.equals(NativeBridge.decode(new byte[]{}, new byte[]{})) ? 4 : -1;
                break;
            case 2114787555:
                action = method.equals(NativeBridge.decode(new byte[]{}, new byte[]{})) ? 9 : -1;
                break;
            default:
                action = -1;
                break;
        }

        // Action -1 matches no case below, so an unknown method returns null.
        String result = null;

        switch (action) {
            // Case 1 reads an int field: 1 adds the floating view and 0 schedules its removal. Any
            // other number changes nothing yet still returns the success string, while a missing
            // field or malformed JSON returns the error string.
            case 1:
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    int state = jsonObject.getInt(NativeBridge.decode(new byte[]{}, new byte[]{}));
                    if (state == 1) {
                        FloatingWindowManager.Holder.INSTANCE.addFloatingView();
                    } else if (state == 0) {
                        FloatingWindowManager.Holder.INSTANCE.removeFloatingViewLater();
                    }
                    result = NativeBridge.decode(new byte[]{}, new byte[]{});
                } catch (JSONException e) {
                    result = NativeBridge.decode(new byte[]{}, new byte[]{});
                }
                break;
            // Case 2 hands a string field to the floating window as its icon name.
            case 2:
            {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    String iconName = jsonObject.getString(NativeBridge.decode(new byte[]{}, new byte[]{}));
                    FloatingWindowManager.Holder.INSTANCE.setIconName(iconName);
                    result = NativeBridge.decode(new byte[]{}, new byte[]{});
                } catch (JSONException e) {
                    result = NativeBridge.decode(new byte[]{}, new byte[]{});
                }
            }
            break;
            case 3:
                // Passes the raw parameter string through unparsed; catching Exception covers any
                // failure the config parser throws.
                try {
                    FloatingWindowManager.Holder.INSTANCE.applyJsonConfig(params);
                    result = NativeBridge.decode(new byte[]{}, new byte[]{});
                } catch (Exception e) {
                    result = NativeBridge.decode(new byte[]{}, new byte[]{});
                }
                break;
            // Case 0 ignores params and answers with one of two strings, depending on whether the
            // floating view is currently showing.
            case 0:
            {

                boolean showing = FloatingWindowManager.Holder.INSTANCE.isFloatingShowing();
                if (showing) {
                    result = NativeBridge.decode(new byte[]{-86}, new byte[]{-19, 101});
                } else {
                    result = NativeBridge.decode(new byte[]{37}, new byte[]{45, -21});
                }
                break;
            }
            case 4:
            {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    int state = jsonObject.getInt(NativeBridge.decode(new byte[]{}, new byte[]{}));
                    // 1 switches the floating view to drag mode and 0 to idle; other values leave
                    // it unchanged.
                    if (state == 1) {
                        // 拖拽模式
                        FloatingWindowManager.Holder.INSTANCE.setFloatingViewDrag();
                    }else if (state == 0) {
                        FloatingWindowManager.Holder.INSTANCE.setFloatingViewIdle();
                    }
                    result = NativeBridge.decode(new byte[]{}, new byte[]{});
                } catch (JSONException e) {
                    result = NativeBridge.decode(new byte[]{}, new byte[]{});
                }
                break;
            }
            // Case 5 changes no state: its result only tells whether params parse and contain the
            // string field.
            case 5:
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    String value = jsonObject.getString(NativeBridge.decode(new byte[]{}, new byte[]{}));
                    result = NativeBridge.decode(new byte[]{}, new byte[]{});
                } catch (JSONException e) {
                    result = NativeBridge.decode(new byte[]{-22}, new byte[]{103, 38});

                }
                break;
            case 6:
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    String text = jsonObject.getString(NativeBridge.decode(new byte[]{}, new byte[]{}));
                    // Forwards the text field to the floating window for display.
                    FloatingWindowManager.Holder.INSTANCE.showText(text);
                    result = NativeBridge.decode(new byte[]{}, new byte[]{});
                } catch (JSONException e) {
                    result = NativeBridge.decode(new byte[]{65}, new byte[]{9, -113});
                }
                break;
            case 8:

                // The callback is created here and in case 7, so either one can be the first call;
                // case 9 only acts once this field is set.
                if (host.jsCallback == null) {
                    host.jsCallback = host.createJsCallback();
                }
                // The boolean outcome of register picks the result string.
                if (host.jsCallback.register(host.activity)) {
                    result = NativeBridge.decode(new byte[]{-46}, new byte[]{-66, 29});
                } else {
                    result = NativeBridge.decode(new byte[]{-81}, new byte[]{75, 97});
                }
                break;

            case 7:
                if (host.jsCallback == null) {
                    host.jsCallback = host.createJsCallback();
                }
                try {
                    // promptUser runs on the UI thread. The result only reflects that posting did
                    // not throw, and the permission outcome reaches the page later through
                    // PromptListener.
                    host.activity.runOnUiThread(this::promptUser);
                    result = NativeBridge.decode(new byte[]{}, new byte[]{});
                } catch (Exception e) {
                    result = NativeBridge.decode(new byte[]{22}, new byte[]{97, -38});
                }
                break;
            case 9:
                // Unregisters without clearing the field, so a later case 8 or 7 reuses the same
                // callback object.
                if (host.jsCallback != null) {
                    host.jsCallback.unregister();
                    result = NativeBridge.decode(new byte[]{33}, new byte[]{-17, -16});
                } else {
                    result = NativeBridge.decode(new byte[]{-65}, new byte[]{-33, 113});
                }
                break;
        }


        return result;
    }


    JsCallHandler(WebViewDialog host) {
        this.host = host;
    }

    /**
     * Relies on jsCallback being non-null, which case 7 ensures before posting this.
     */
    private void promptUser() {
        host.jsCallback.requestPermissions(host.activity, new PromptListener(this));
    }

}
