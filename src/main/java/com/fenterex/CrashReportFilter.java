/*
 * Filename filter that accepts a file only when its name ends with one fixed suffix produced by
 * StringDecoder.
 */
package com.fenterex;

import com.decoder.StringDecoder;

import java.io.File;
import java.io.FilenameFilter;

class CrashReportFilter implements FilenameFilter
{
    @Override
    public boolean accept(final File dir, final String name) {
        return name.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
