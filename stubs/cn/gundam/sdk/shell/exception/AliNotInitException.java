// Stand-in for the UC game SDK (cn.gundam.sdk.shell): thrown when the SDK is used before initSdk.
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
    public AliNotInitException() {
        super("sdk not initialized");
    }
}
