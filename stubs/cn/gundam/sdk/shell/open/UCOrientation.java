// Stand-in for the UC game SDK (cn.gundam.sdk.shell): the screen orientation of the SDK's pages.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    PORTRAIT, LANDSCAPE
}
