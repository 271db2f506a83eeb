/*
 * Chooses one RequestHandler for the device and keeps it in a static field, so later calls return
 * the same instance. Vendor checks from VendorDetector run in a fixed order, and the first match
 * wins. If none matches, or the chosen handler's isSupported is false, FallbackHandler, then
 * SecondFallbackHandler, then DefaultHandler are tried.
 */
package com.fenterex;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.nativebridge.NativeBridge;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class SdkProvider {
   private static RequestHandler provider = null;

   public static RequestHandler getProvider(@NonNull Context context) {
      // Handlers are built with the application context, so an Activity passed in is not held by
      // the cached handler.
      if(!(context instanceof Application)) {
         context = context.getApplicationContext();
      }

      RequestHandler cached = SdkProvider.provider;
      if(cached != null) {
         return cached;
      }

      // pick a vendor-specific handler for the current device
      RequestHandler handler;
      // First-vendor checks come before all others; further down, a non-empty value from
      // VendorDetector.getProperty under a decoded key selects the fourth handler, or later the
      // eighth.
      if(!VendorDetector.isFirstVendor() && !VendorDetector.isFirstVendorVariant()) {
         if(VendorDetector.isSecondVendor()) {
            handler = new SecondVendorHandler(context);
         } else if(VendorDetector.isThirdVendor()) {
            handler = new ThirdVendorHandler(context);
         } else if(!VendorDetector.isFourthVendor()
                 && TextUtils.isEmpty(VendorDetector.getProperty(NativeBridge.decodeString(new byte[]{}, new byte[]{}), ""))
                 && !VendorDetector.isFourthVendorVariant()) {
            if(VendorDetector.isFifthVendor()) {
               handler = new FifthVendorHandler(context);
            } else if(VendorDetector.isSixthVendor()) {
               handler = new SixthVendorHandler(context);
            } else if(VendorDetector.isSeventhVendor()) {
               handler = new SeventhVendorHandler(context);
            } else if(!VendorDetector.isEighthVendor()
                    && TextUtils.isEmpty(VendorDetector.getProperty(NativeBridge.decodeString(new byte[]{}, new byte[]{}), ""))) {
               if(!VendorDetector.isNinthVendor() && !VendorDetector.isNinthVendorVariant()) {
                  // No vendor matched; the null handler sends control to the fallback chain below.
                  handler = null;
               } else {
                  handler = new NinthVendorHandler(context);
               }
            } else {
               handler = new EighthVendorHandler(context);
            }
         } else {
            handler = new FourthVendorHandler(context);
         }
      } else {
         handler = new FirstVendorHandler(context);
      }

      // Stored even when null or unsupported; the fallback result below overwrites it before
      // returning.
      provider = handler;
      if(handler != null && handler.isSupported()) {
         new StringBuilder()
                 .append(NativeBridge.decodeString(new byte[]{}, new byte[]{})).append(provider.getClass().getName());
         return provider;
      }

      // no vendor handler available: try the generic ones, then the default
      FallbackHandler fallback = new FallbackHandler(context);
      RequestHandler result = fallback;
      if(!fallback.isSupported()) {
         SecondFallbackHandler secondFallback = new SecondFallbackHandler(context);
         result = secondFallback;
         if(!secondFallback.isSupported()) {
            // DefaultHandler is taken without an isSupported check, so getProvider never returns
            // null.
            result = new DefaultHandler();
         }
      }

      provider = result;
      return result;
   }
}
