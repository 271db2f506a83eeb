/*
 * Background HTTP task that shows an optional progress dialog, sends a GET or a POST that the
 * codec may encode, and hands the response to a Callback. onPreExecute shows the dialog.
 * doInBackground does the request and retries a timed-out POST on the next host from UrlRouter.
 * onPostExecute or onCancelled dismisses the dialog, and onPostExecute delivers either the body,
 * decoded or not, or an error JSON. disableToast and disableDecode only take effect if called
 * before onPostExecute runs, since that is the only place their flags are read.
 */
package com.fenterex;

import android.app.Dialog;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.utils.ToastUtil;
import com.nativebridge.NativeBridge;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已弃用的HTTP请求任务。
 */
@Deprecated
public final class HttpRequestTask extends PooledAsyncTask {
    private final String method;
    /**
     * url is reassigned by the timeout retry loop, so after a retry it holds the last host tried.
     */
    private String url;
    private String requestBody;
    @Nullable
    private final Callback callback;
    private Dialog progressDialog;
    private boolean encrypt = true;
    private boolean decodeResult = true;
    private boolean showToast = true;
    private Codec codec;

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (null != progressDialog && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public HttpRequestTask(final String method, String url, @Nullable Callback callback, MessageDialog msgDlg) {
        codec = new Codec();
        this.method = method;
        this.url = url;
        this.requestBody = null;
        this.progressDialog = msgDlg;
        this.callback = callback;
    }

    public final void disableToast() {
        showToast = false;
    }

    public final void disableDecode() {
        decodeResult = false;
    }

    @Override
    protected final ResultInfo doInBackground(String... params) {
        ResultInfo result;
        // Any method other than the decoded constant takes the POST path, and an exact match takes
        // the GET path.
        if (!NativeBridge.decodeString(new byte[]{}, new byte[]{}).equals(method)) {
            // The loop repeats only on SocketTimeoutException, and each pass re-parses the body,
            // so the injected field always reflects the current url's scheme and host.
            while (true) {
                try {
                    try {
                        JSONObject json = new JSONObject(requestBody);
                        if (json.has(NativeBridge.decodeString(new byte[]{}, new byte[]{}))) {
                            Uri uri = Uri.parse(url);
                            json.put(NativeBridge.decodeString(new byte[]{}, new byte[]{}),
                                    uri.getScheme() + NativeBridge.decodeString(new byte[]{}, new byte[]{}) + uri.getHost());
                            requestBody = json.toString();
                        }
                    } catch (JSONException | NumberFormatException | NullPointerException ignored) {
                        // 请求体无法解析时保持原样
                    }
                    // Parse failures are swallowed, so the body is then sent as it was; with
                    // encrypt set, the codec wraps it before posting.
                    if (encrypt) {
                        result = HttpHelper.post(url, codec.encodeRequest(0, requestBody), true);
                    } else {
                        result = HttpHelper.post(url, requestBody, true);
                    }
                    break;
                } catch (SocketTimeoutException ex) {
                    // A retry happens only when UrlRouter offers another host and the current
                    // activity exists and is not finishing. Otherwise the loop ends with a new
                    // ResultInfo whose tag carries the timeout message, which onPostExecute passes
                    // on as the error text.
                    String newBaseUrl = UrlRouter.nextHost(url);
                    if (null != newBaseUrl && null != CoreData.getInstance().getActivity() && !CoreData.getInstance().getActivity().isFinishing()) {
                        url = newBaseUrl;
                    } else {
                        result = new ResultInfo();
                        result.tag = ex.getMessage();
                        break;
                    }
                }
            }
        } else {
            result = HttpHelper.get(url);
        }
        return result;
    }

    @Override
    protected final void onPostExecute(ResultInfo result) {
        super.onPostExecute2(result);
        // The progress dialog is dismissed and released before the result is delivered, on both
        // success and failure.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        Objects.toString(result);
        // Only a count of exactly 200 counts as success; any other value, such as 404, goes to the
        // error branch.
        if (result.count == 200) {
            String decodeStr;
            if (decodeResult) {
                decodeStr = codec.decodeResponse(0, result.text);
            } else {
                decodeStr = result.text;
            }
            if (null != callback) {
                callback.callback(decodeStr);
            }
        } else {
            if (showToast) {
                ToastUtil.toast(CoreData.getInstance().getContext(), NativeBridge.decodeString(new byte[]{}, new byte[]{}));
            }
            if (null != callback) {
                // The callback always receives a JSON string; on failure the object holds -1 under
                // one decoded key and result.tag under another.
                Map<String, Object> tmp = new HashMap<>();
                tmp.put(NativeBridge.decodeString(new byte[]{}, new byte[]{}), -1);
                tmp.put(NativeBridge.decodeString(new byte[]{}, new byte[]{}), result.tag);
                JSONObject json = new JSONObject(tmp);
                callback.callback(json.toString());
            }
        }
    }

    public interface EmptyMarker {

    }
}
