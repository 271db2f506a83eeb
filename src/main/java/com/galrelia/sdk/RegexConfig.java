package com.galrelia.sdk;

import com.xingpan.sdk.XpJni;

import java.util.regex.Pattern;

public final class RegexConfig {
   public static final int defaultIndex2 = 0;

   static {
      // The compiled pattern is not kept.
      Pattern.compile(XpJni.oOoOo00Oo0Oo(new byte[] {13}, new byte[] {}));
   }
}
