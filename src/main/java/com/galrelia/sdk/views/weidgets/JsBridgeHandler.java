/*
 * Dispatches actions from web pages to the FloatWindow singleton. It compares the action with
 * three names from XpJni.oOoOo00Oo0Oo and reads one field from the JSON payload for each. It
 * always returns an empty string; malformed JSON or a missing field is printed and otherwise
 * ignored.
 */
package com.galrelia.sdk.views.weidgets;

import com.galrelia.sdk.WebJsBridge;
import com.xingpan.sdk.XpJni;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理网页发来的悬浮窗相关调用
 */
final class JsBridgeHandler implements WebJsBridge.ExecFallback
{
    @Override
    public final String handle (String action, String json)
    {
        // action must not be null, since equals is called on it; an unmatched action falls through
        // to the empty result.
        if (action.equals (XpJni.oOoOo00Oo0Oo (new byte[] {}, new byte[] {})))
        {
            try
            {
                JSONObject obj = new JSONObject (json);
                int state = obj.getInt (XpJni.oOoOo00Oo0Oo (
                        new byte[] {},
                        new byte[] {}
                ));
                // State 1 shows the ball and 0 removes it from the window; any other value does
                // nothing.
                switch (state)
                {
                    case 1:
                    {
                        FloatWindow.getInstance ().showFloat ();
                        break;
                    }
                    case 0:
                    {
                        FloatWindow.getInstance ().removeFromWindow ();
                        break;
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace ();
            }
        }
        else if (action.equals (XpJni.oOoOo00Oo0Oo (new byte[] {}, new byte[] {})))
        {
            try
            {
                JSONObject obj = new JSONObject (json);
                int progress = obj.getInt (XpJni.oOoOo00Oo0Oo (
                        new byte[] {},
                        new byte[] {}
                ));
                // No range check here, because FloatWindow.setProgress clamps the value to 0
                // through 100.
                FloatWindow.getInstance ().setProgress (progress);
            }
            catch (JSONException e)
            {
                e.printStackTrace ();
            }
        }
        else if (action.equals (XpJni.oOoOo00Oo0Oo (new byte[] {}, new byte[] {})))
        {
            //更换浮窗图标
            try
            {
                JSONObject obj = new JSONObject (json);
                String iconUrl = obj.getString (XpJni.oOoOo00Oo0Oo (
                        new byte[] {},
                        new byte[] {}
                ));
                FloatWindow window = FloatWindow.getInstance ();
                // Called before setting the URL icon so later progress updates do not overwrite
                // the custom icon.
                window.disableIcon ();
                window.setIconUrl (iconUrl);
            }
            catch (JSONException e)
            {
                e.printStackTrace ();
            }
        }
        return "";
    }
}
