/*
 * Empty abstract class, not derived from WidgetBase; usable only through subclasses.
 */
package com.fenterex.lib.views.weidgets;

public abstract class WidgetHolder {
}
