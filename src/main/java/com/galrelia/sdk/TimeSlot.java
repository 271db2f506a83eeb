/*
 * Holds four fixed integers and a mutable slot that starts at -1, meaning unset. The slot can be
 * set directly or derived from count and base.
 */
package com.galrelia.sdk;

import com.xingpan.sdk.XpJni;

final class TimeSlot {
  private final int first;
  private final int last;
  private final int base;
  private final int count;
  private int slot = -1;

  TimeSlot(int first, int last, int base, int count) {
    this.first = first;
    this.last = last;
    this.base = base;
    this.count = count;
  }

  @Override
  public final String toString() {
    return slot + XpJni.oOoOo00Oo0Oo(new byte[]{-52}, new byte[]{}) + count;
  }

  final int getTotal() {
    return count;
  }

  /**
   * Uses integer division. For count 95 and base 7: 95/30 = 3, times 3 is 9, plus 7/3 = 2, giving
   * 11.
   */
  final void computeSlot() {
    int curr = count / 30;
    curr *= 3;
    slot = curr + base / 3;
  }

  final boolean isSlotMatched() { return matchesBase(slot); }

  final int getSpan() {
    return last - first;
  }

  final int getFirst() {
    return first;
  }

  final int getLast() {
    return last;
  }

  final void setSlot(int slot) {
    this.slot = slot;
  }

  final int getBase() {
    return base;
  }

  /**
   * -1 never matches. Otherwise base must equal (v % 3) * 3; for v = 11 that is 2 * 3 = 6.
   */
  final boolean matchesBase(int v) {
    return v != -1 && base == v % 3 * 3;
  }

  final int getSlot() {
    return slot;
  }

}
