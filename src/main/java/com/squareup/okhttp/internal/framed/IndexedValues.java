package com.squareup.okhttp.internal.framed;

import java.util.Arrays;

public final class IndexedValues {

  private final int[] values = new int[10];

  /** bitmask of indices whose first flag (bit 1) is set */
  private int firstFlags;

  /** bitmask of indices whose second flag (bit 2) is set */
  private int secondFlags;

  /** bitmask indicating which indices are populated */
  private int present;

  /**
   * Add an entry at the given index and flag.
   *
   * @param index from range [0-9]
   * @param flags bit 1 sets the first flag, bit 2 the second flag
   * @param value the value stored at the index
   */
  IndexedValues put(int index, int flags, int value) {
    if (index >= values.length) {
      return this; // then we don't care about populating the value.
    }
    int mask = 1 << index;
    present |= mask;
    if ((flags & 1) != 0) {
      firstFlags |= mask;
    } else {
      firstFlags &= ~mask; // erase if there's an older value
    }
    if ((flags & 2) != 0) {
      secondFlags |= mask;
    } else {
      secondFlags &= ~mask; // erase if there's an older value
    }
    values[index] = value;
    return this;
  }

  void clear() {
    secondFlags = firstFlags = present = 0;
    Arrays.fill(values, 0);
  }

  /** Copy over each value from {@code source} */
  void putAll(IndexedValues source) {
    for (int i = 0; i < values.length; i++) {
      if (source.contains(i)) {
        put(i, source.flagsAt(i), source.valueAt(i));
      }
    }
  }

  boolean contains(int index) {
    return (present & (1 << index)) != 0;
  }

  int size() {
    return Integer.bitCount(present);
  }

  int valueAt(int index) {
    return values[index];
  }

  /** Return the value at index 1 if one is set, otherwise -1 */
  int getSecond() {
    return (present & (1 << 1)) != 0 ? values[1] : -1;
  }

  int flagsAt(int index) {
    int result = 0;
    if (secondFlagAt(index)) result |= 1 << 1;
    if (firstFlagAt(index)) result |= 1;
    return result;
  }

  int fifthOrDefault(int defaultValue) {
    if ((present & (1 << 5)) != 0) {
      return values[5];
    }
    return defaultValue;
  }

  int seventhOrDefault(int defaultValue) {
    if ((present & (1 << 7)) != 0) {
      return values[7];
    }
    return defaultValue;
  }

  boolean firstFlagAt(int index) {
    return (firstFlags & (1 << index)) != 0;
  }

  boolean secondFlagAt(int index) {
    return (secondFlags & (1 << index)) != 0;
  }

}
