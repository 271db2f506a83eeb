/*
 * Abstract checked exception base whose fillInStackTrace override returns null without recording a
 * stack; DEBUG is true when a certain system property is set.
 */
package com.fenterex;

import com.strings.StringDecoder;

public abstract class CodecException extends Exception {
    protected static final StackTraceElement[] EMPTY_TRACE = new StackTraceElement[0];
    
    protected final static boolean DEBUG = System.getProperty(StringDecoder.decode(new byte[]{},
							new byte[]{})) != null;
    
    CodecException() {
    }
    
    CodecException(Throwable cause) {
	super(cause);
    }
    
    @Override
    public final synchronized Throwable fillInStackTrace() {
	return null;
    }
}
