package com.fenterex;

import com.decoder.StringDecoder;

import java.io.File;
import java.io.FilenameFilter;

class CrashReportFilter implements FilenameFilter
{
    @Override
    public boolean accept(final File file, final String s) {
        return s.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
