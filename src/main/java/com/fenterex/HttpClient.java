package com.fenterex;

import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.utils.Logger;
import com.strings.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;

public class HttpClient {
    public static final String FETCH_METHOD = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SUBMIT_METHOD = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static HttpResponse fetch(String urlString) {
        HttpResponse response = new HttpResponse();
        try {
            int level = Logger.LEVEL;
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setRequestMethod(FETCH_METHOD);
            if (Build.VERSION.SDK_INT >= 17 && CoreData.getInstance().getContext() != null) {
                conn.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), WebSettings.getDefaultUserAgent(CoreData.getInstance().getContext()));
            }
            conn.connect();
            int statusCode = conn.getResponseCode();
            response.statusCode = statusCode;
            if (statusCode == 200) {
                String dataBody = readStream(conn.getInputStream());
                response.body = dataBody;
            } else {
                response.headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), conn.getHeaderField(StringDecoder.decode(new byte[]{}, new byte[]{})));
                reportError(urlString, conn.getHeaderField(StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            conn.disconnect();
            return response;
        } catch (Exception e) {
            String errMsg = e.getMessage();
            response.errorMessage = errMsg;
            if (!(e instanceof SocketTimeoutException)) {
                errMsg = Log.getStackTraceString(e);
                if (errMsg.length() == 0) {
                    errMsg = e.getMessage();
                }
                reportError(urlString, errMsg);
            }
            int level = Logger.LEVEL;
            return response;
        }
    }

    public static HttpResponse submit(String urlString, String params, boolean needReportError) throws SocketTimeoutException {
        HttpResponse response = new HttpResponse();
        try {
            byte[] data = params.getBytes();
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod(SUBMIT_METHOD);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (Build.VERSION.SDK_INT >= 17 && CoreData.getInstance().getContext() != null) {
                conn.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), WebSettings.getDefaultUserAgent(CoreData.getInstance().getContext()));
            }
            conn.connect();
            DataOutputStream output = new DataOutputStream(conn.getOutputStream());
            output.write(data);
            output.flush();
            output.close();
            int statusCode = conn.getResponseCode();
            response.statusCode = statusCode;
            if (statusCode == 200) {
                String str = readStream(conn.getInputStream());
                response.body = str;
            } else if (needReportError) {
                String errorMsg = conn.getHeaderField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                response.errorMessage = errorMsg;
                response.headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMsg);
                reportError(urlString, errorMsg);
            }
            conn.disconnect();
            return response;
        } catch (Exception e) {
            if (e instanceof SocketTimeoutException) {
                throw ((SocketTimeoutException) e);
            }
            if (needReportError) {
                String errMsg = Log.getStackTraceString(e);
                if (errMsg.length() == 0) {
                    errMsg = e.getMessage();
                }
                reportError(urlString, errMsg);
            }
            response.errorMessage = e.getMessage();
            int level = Logger.LEVEL;
            return response;
        }
    }

    private static String readStream(InputStream in) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int i = in.read(buffer);
                if (i == -1) {
                    break;
                }
                bos.write(buffer, 0, i);
            }
            bos.close();
            in.close();
            return bos.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void reportError(String url, String errMsg) {
        if (CoreData.getInstance().getContext() != null && NetworkUtil.isNetworkAvailable(CoreData.getInstance().getContext())) {
            CrashReporter.getInstance().report(CoreData.getInstance().getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), url, errMsg == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : errMsg);
        }
    }
}
