/*
 * Unchecked exception built from either a message or a wrapped cause.
 */
package com.fenterex;

public final class CodecRuntimeException extends RuntimeException {
    
    public CodecRuntimeException(String s) {
	super(s);
    }
    
    public CodecRuntimeException(Throwable cause) {
	super(cause);
    }
}
