/*
 * Declares an empty abstract class with no members or state.
 */
package com.fenterex.lib.views.activitys;

public abstract class CutoutModeBase {
}
