/*
 * Fan-out EncoderListener that forwards each of the four event kinds to every listener in the
 * array, in array order. The public array is the one passed in, so replacing it changes the
 * targets. An exception from one listener stops delivery to the listeners after it.
 */
package com.fenterex;

public final class MultiListener implements EncoderListener {

	public EncoderListener[] listeners1;
	
	public MultiListener(EncoderListener... encoderListeners1) {
		this.listeners1 = encoderListeners1;
	}

	@Override
	public final void accept(QualifiedName qualifiedName1) {
		// An empty array makes every accept a no-op.
		for (EncoderListener encoderListener1 : this.listeners1) {
			encoderListener1.accept(qualifiedName1);
		}
	}

	@Override
	public final void accept(EncoderEvent encoderEvent1) {
		for (EncoderListener encoderListener1 : this.listeners1) {
			encoderListener1.accept(encoderEvent1);
		}
	}

	@Override
	public final void accept(EndTag endTag1) {
		for (EncoderListener encoderListener1 : this.listeners1) {
			encoderListener1.accept(endTag1);
		}
	}

	@Override
	public final void accept(KeyValuePair keyValuePair1) {
		for (EncoderListener encoderListener1 : this.listeners1) {
			encoderListener1.accept(keyValuePair1);
		}
	}
}
