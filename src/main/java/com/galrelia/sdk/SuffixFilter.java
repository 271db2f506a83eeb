/*
 * Filename filter that accepts names ending with one fixed suffix, whatever the directory.
 */
package com.galrelia.sdk;

import com.xingpan.sdk.XpJni;

import java.io.File;
import java.io.FilenameFilter;

final class SuffixFilter implements FilenameFilter {
  @Override
  public final boolean accept(File dir, String name) {
    return name.endsWith(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
  }

}
