/*
 * Blocking HTTP GET and POST over a direct connection that bypasses any system proxy, with
 * 3-second connect and read timeouts, gathering the status code, body or error text into a
 * ResultInfo. request picks get or post and passes the ResultInfo's string form to a Callback.
 * Non-200 responses and exceptions go to reportError, which forwards them to CrashReporter when a
 * context is set and the network is up. Socket timeouts are never reported: get records them in
 * tag, post rethrows them, and request turns them into a ResultInfo carrying only the message.
 */
package com.fenterex;

import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.http.Callback;
import com.nativebridge.NativeBridge;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

public final class HttpHelper {
   public static final String
      METHOD_GET = NativeBridge.decode(new byte[]{}, new byte[]{}),
      METHOD_POST = NativeBridge.decode(new byte[]{}, new byte[]{});

   public static ResultInfo get(String url) {
      ResultInfo ri = new ResultInfo();
      java.net.HttpURLConnection conn = null;
      try {
         java.net.URL u = new java.net.URL(url);
         conn = (java.net.HttpURLConnection) u.openConnection(java.net.Proxy.NO_PROXY);
         // 3000 ms each; a slow server ends in SocketTimeoutException, handled in the catch below.
         conn.setConnectTimeout(3000);
         conn.setReadTimeout(3000);
         conn.setRequestMethod(METHOD_GET);
         // WebSettings.getDefaultUserAgent needs API 17, so older devices or a missing context
         // send the connection's default agent.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && CoreData.getInstance().getContext() != null) {
            conn.setRequestProperty(NativeBridge.decode(new byte[]{}, new byte[]{}),
               WebSettings.getDefaultUserAgent(CoreData.getInstance().getContext()));
         }
         conn.connect();

         ri.count = conn.getResponseCode();
         // count holds the HTTP status; text is set only when it is 200.
         if (ri.count == 200) {
            InputStream in = conn.getInputStream();
            String ss = null;
            try {
               ByteArrayOutputStream bOut = new ByteArrayOutputStream();
               byte[] buf = new byte[1024];
               int len;
               // Reads 1024-byte chunks until end of stream; toString decodes with the platform
               // default charset.
               while ((len = in.read(buf)) != -1) {
                  bOut.write(buf, 0, len);
               }
               bOut.close(); in.close();
               ss = bOut.toString();
            } catch (Exception e) {
               e.printStackTrace();
            }
            ri.text = ss;
         } else {
            // On a non-200 status one response header is copied into extras and also passed to
            // reportError.
            ri.extras.put(NativeBridge.decode(new byte[]{}, new byte[]{}), conn.getHeaderField(NativeBridge.decode(new byte[]{}, new byte[]{})));
            reportError(url, conn.getHeaderField(NativeBridge.decode(new byte[]{}, new byte[]{})));
         }
         conn.disconnect();
       } catch (Exception e) {
          ri.tag = e.getMessage();
          // Other exceptions are reported with their stack trace, falling back to the message when
          // the trace string is empty.
          if (!(e instanceof java.net.SocketTimeoutException)) {
             String es = Log.getStackTraceString(e);
             reportError(url, es.length() == 0 ? e.getMessage() : es);
          }
       }
       return ri;
   }

   /**
    * Sends a request, GET (0) or POST, and answers with its {@link ResultInfo} as JSON.
    */
   public static void request(int method, int requestCode, String url, String body, Callback callback) {
      ResultInfo ri;
      try {
         // post is always called with reportErrors true from here, and only post can throw the
         // timeout caught below.
         ri = method == 0 ? get(url) : post(url, body, true);
      } catch (java.net.SocketTimeoutException e) {
         ri = new ResultInfo();
         ri.tag = e.getMessage();
      }
      callback.callback(ri.toString());
   }

   public static ResultInfo post(String url, String text, boolean reportErrors) throws java.net.SocketTimeoutException {
      ResultInfo ri = new ResultInfo();
      java.net.HttpURLConnection conn = null;
      try {
         // getBytes uses the platform default charset; a null text throws here and ends in the
         // catch, which records the message in tag.
         byte[] body = text.getBytes();
         java.net.URL u = new java.net.URL(url);
         conn = (java.net.HttpURLConnection) u.openConnection(java.net.Proxy.NO_PROXY);
         conn.setConnectTimeout(3000);
         conn.setReadTimeout(3000);
         conn.setDoOutput(true);
         conn.setDoInput(true);
         conn.setUseCaches(false);
         conn.setRequestMethod(METHOD_POST);
         conn.setInstanceFollowRedirects(true);
         conn.setRequestProperty(NativeBridge.decode(new byte[]{}, new byte[]{}), NativeBridge.decode(new byte[]{}, new byte[]{}));
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && CoreData.getInstance().getContext() != null) {
            conn.setRequestProperty(NativeBridge.decode(new byte[]{}, new byte[]{}),
               WebSettings.getDefaultUserAgent(CoreData.getInstance().getContext()));
         }
         conn.connect();

         // The body is written after connect(); getResponseCode below then waits for the server's
         // reply.
         DataOutputStream os = new DataOutputStream(conn.getOutputStream());
         os.write(body);
         os.flush(); os.close();

         ri.count = conn.getResponseCode();
         if (ri.count == 200) {
            InputStream in = conn.getInputStream();
            String ss = null;
            try {
               ByteArrayOutputStream bOut = new ByteArrayOutputStream();
               byte[] buf = new byte[1024];
               int len;
               while ((len = in.read(buf)) != -1) {
                  bOut.write(buf, 0, len);
               }
               bOut.close(); in.close();
               ss = bOut.toString();
            } catch (Exception e) {
               e.printStackTrace();
            }
            ri.text = ss;
         } else {
            // With reportErrors false a non-200 status leaves tag and extras untouched, so only
            // count shows the failure.
            if (reportErrors) {
               String message = conn.getHeaderField(NativeBridge.decode(new byte[]{}, new byte[]{}));
               ri.tag = message;
               ri.extras.put(NativeBridge.decode(new byte[]{}, new byte[]{}), message);
               reportError(url, message);
            }
         }
         conn.disconnect();
       } catch (Exception e) {
          // Timeouts escape to the caller whatever reportErrors says, leaving tag unset.
          if (e instanceof java.net.SocketTimeoutException) {
             throw (java.net.SocketTimeoutException) e;
          }
          if (reportErrors) {
             String es = Log.getStackTraceString(e);
             reportError(url, es.length() == 0 ? e.getMessage() : es);
          }
          ri.tag = e.getMessage();
       }
      return ri;
   }

   // Reports a failed request only when a context is set and the network is available
   private static void reportError(String url, String msg) {
      if (CoreData.getInstance().getContext() != null &&
      NetworkUtil2.isNetworkAvailable(CoreData.getInstance().getContext())) {
         // A null message is replaced by a fixed string before reporting.
         CrashReporter.getInstance().report(CoreData.getInstance().getContext(),
         NativeBridge.decode(new byte[]{}, new byte[]{}), url, msg == null ? NativeBridge.decode(new byte[]{}, new byte[]{}) : msg);
      }
   }
}
