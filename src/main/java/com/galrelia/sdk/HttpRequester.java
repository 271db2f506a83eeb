package com.galrelia.sdk;

import android.util.Log;
import android.webkit.WebSettings;

import com.galrelia.sdk.core.CoreData;
import com.xingpan.sdk.XpJni;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;

public final class HttpRequester {

	public static final String methodGet = XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {});
	public static final String methodPost = XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {});

	// Submits a failed request's error when a context is set and the network is available.
	private static void showErrorDialog(String url, String error) {
		if (CoreData.getInstance().getContext() != null
			&& NetworkUtils2.isNetworkAvailable(CoreData.getInstance().getContext()))
			TaskDispatcher.getInstance().submit(CoreData.getInstance().getContext(),
				XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}),
				url,
				error == null ? XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}) : error);
	}

	public static ReportEntry get(String url) {
		ReportEntry result = new ReportEntry();
		try {
			final URL url2 = new URL(url);
			final HttpURLConnection conn = (HttpURLConnection) url2.openConnection(Proxy.NO_PROXY);
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			conn.setRequestMethod(methodGet);
			if (CoreData.getInstance().getContext() != null)
				conn.setRequestProperty(XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}), WebSettings.getDefaultUserAgent(CoreData.getInstance().getContext()));
			conn.connect();
			result.code = conn.getResponseCode();
			if (result.code == 200) {
				final InputStream is = conn.getInputStream();
				String responseMsg;
				try {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					while (true) {
						int read = is.read(buffer);
						if (read == -1) {
							break;
						}
						bos.write(buffer, 0, read);
					}
					bos.close();
					is.close();
					responseMsg = new String(bos.toByteArray());
				} catch (Exception e) {
					e.printStackTrace();
					responseMsg = null;
				}
				result.value = responseMsg;
			} else {
				result.extras.put(XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}), conn.getHeaderField(XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
				result.name = conn.getHeaderField(XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}));
				showErrorDialog(url, conn.getHeaderField(XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
			}
			conn.disconnect();
		} catch (Exception e) {
			result.name = e.getMessage();
			if (!(e instanceof SocketTimeoutException)) {
				String errorMsg = Log.getStackTraceString(e);
				if (errorMsg.length() == 0) {
					errorMsg = e.getMessage();
				}
				showErrorDialog(url, errorMsg);
			}
		}
		return result;
	}

	public static ReportEntry post(String url, String data, boolean warning) throws SocketTimeoutException {
		ReportEntry result = new ReportEntry();
		try {
			final byte[] bData = data.getBytes();
			final URL url2 = new URL(url);
			HttpURLConnection conn;
			conn = (HttpURLConnection) url2.openConnection(Proxy.NO_PROXY);
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod(methodPost);
			conn.setInstanceFollowRedirects(true);
			conn.setRequestProperty(XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}), XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}));
			if (CoreData.getInstance().getContext() != null)
				conn.setRequestProperty(XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}), WebSettings.getDefaultUserAgent(CoreData.getInstance().getContext()));
			conn.connect();
			DataOutputStream os = new DataOutputStream(conn.getOutputStream());
			os.write(bData);
			os.flush();
			os.close();
			result.code = conn.getResponseCode();
			if (result.code == 200) {
				final InputStream is = conn.getInputStream();
				String responseMsg;
				try {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					while (true) {
						int read = is.read(buffer);
						if (read == -1) {
							break;
						}
						bos.write(buffer, 0, read);
					}
					bos.close();
					is.close();
					responseMsg = new String(bos.toByteArray());
				} catch (Exception e) {
					e.printStackTrace();
					responseMsg = null;
				}
				result.value = responseMsg;
			} else {
				if (warning) {
					String errMsg = conn.getHeaderField(XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}));
					result.name = errMsg;
					result.extras.put(XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}), errMsg);
					showErrorDialog(url, errMsg);
				}
			}
			conn.disconnect();
		} catch (Exception e) {
			if (e instanceof SocketTimeoutException) {
				throw (SocketTimeoutException) e;
			} else {
				if (warning) {
					String errorMsg = Log.getStackTraceString(e);
					if (errorMsg.length() == 0) {
						errorMsg = e.getMessage();
					}
					showErrorDialog(url, errorMsg);
				}
				result.name = e.getMessage();
			}
		}
		return result;
	}
}
