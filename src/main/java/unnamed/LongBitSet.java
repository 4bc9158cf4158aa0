/*
 * Immutable set of long values stored as two 64-bit words covering a 128-value window that starts
 * at base, plus a sorted array for values below the window. Each add or remove returns a new
 * instance, or this when nothing changes. Adding a value above the window slides the window up and
 * moves the bits that fall out into the array. or and andNot fold one set into the other through
 * repeated add or remove calls. iterator walks the values lazily, and toString lists them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class LongBitSet implements Iterable<Long>, MappedMarker {
    /**
     * EMPTY has base 0, no bits and no array. or and andNot detect it by identity, so any other
     * empty set takes the general path instead of the shortcut.
     */
    public static final LongBitSet EMPTY = new LongBitSet(0L, 0L, 0L, null);
    // Bits for the values base + 64 .. base + 127
    public final long highWord;
    // Bits for the values base .. base + 63
    public final long lowWord;
    /**
     * Start of the window: value - base in 0..63 selects a bit of lowWord, and in 64..127 a bit of
     * highWord.
     */
    public final long base;
    // Sorted values below base
    public final long[] extraValues;

    public LongBitSet(
            final long highWord,
            final long lowWord,
            final long base,
            final long[] extraValues
    ) {
        this.highWord = highWord;
        this.lowWord = lowWord;
        this.base = base;
        this.extraValues = extraValues;
    }

    public final LongBitSet add(long value) {
        long currentBase = this.base;
        long offset = value - currentBase;
        long zero = 0;
        int lowSign = Objects2.compare(offset, zero);
        long low = this.lowWord;
        // The value falls inside the low word. If its bit is already set, the method falls through
        // and returns this.
        if (lowSign >= 0 && Objects2.compare(offset, 64) < 0) {
            long bit = 1L << (int) offset;
            if ((low & bit) == 0L) {
                return new LongBitSet(highWord, low | bit, base, extraValues);
            }
        } else {
            long wordSize = 64;
            int highSign = Objects2.compare(offset, wordSize);
            long high = this.highWord;
            // Offsets 64 to 127 use bit offset - 64 of the high word, so with base 0 the value 70
            // is stored as bit 6.
            if (highSign >= 0 && Objects2.compare(offset, 128) < 0) {
                long bit = 1L << (int) offset - 64;
                if ((high & bit) == 0L) {
                    return new LongBitSet(high | bit, lowWord, base, extraValues);
                }
            } else {
                long span = 128;
                int endSign = Objects2.compare(offset, span);
                long[] extras = this.extraValues;
                // An offset of 128 or more needs a higher window. Negative offsets go to the
                // sorted array in the else branch.
                if (endSign >= 0) {
                    if (!contains(value)) {
                        long one = 1;
                        // The new base is value + 1 truncated to a multiple of 64 by integer
                        // division: with base 0, adding 200 gives 201 / 64 * 64 = 192.
                        long nextBase = (value + one) / wordSize * wordSize;
                        // A negative nextBase, as when value + 1 overflows at Long.MAX_VALUE, is
                        // replaced by MAX_VALUE - 127, a window ending exactly at MAX_VALUE.
                        if (Objects2.compare(nextBase, zero) < 0) {
                            nextBase = Long.MAX_VALUE - span + one;
                        }
                        DelegatingAdapter acc = null;
                        // Shift the words up towards nextBase, moving the dropped low bits into the extras
                        while (true) {
                            // When currentBase reaches nextBase first, the remaining words are
                            // kept and the window starts at currentBase.
                            if (Objects2.compare(currentBase, nextBase) >= 0) {
                                nextBase = currentBase;
                                break;
                            }
                            // Example: base 0 with 5 in the low word and 67 in the high word, then
                            // adding 130, gives nextBase 128. Pass one spills 5 and shifts 67 down
                            // into the low word; pass two spills 67 and stops, leaving both words
                            // empty.
                            if (low != 0L) {
                                if (acc == null) {
                                    acc = new DelegatingAdapter(extras);
                                }
                                for (int i = 0; i < 64; i++) {
                                    if ((low & 1L << i) != 0L) {
                                        ((LongArrayBuilder) acc.delegate).add(i + currentBase);
                                    }
                                }
                            }
                            // An empty high word leaves nothing to shift, so low is cleared, since
                            // its bits were already spilled, and the window moves straight to
                            // nextBase.
                            if (high == 0L) {
                                low = 0L;
                                break;
                            }
                            currentBase += wordSize;
                            low = high;
                            high = 0L;
                        }
                        long[] newExtras;
                        if (acc != null) {
                            LongArrayBuilder builder = (LongArrayBuilder) acc.delegate;
                            int count = builder.size;
                            // With no spilled values there is no new array, and the old one is
                            // kept.
                            if (count == 0) {
                                newExtras = null;
                            } else {
                                newExtras = new long[count];
                                long[] values = builder.values;
                                for (int i = 0; i < count; i++) {
                                    newExtras[i] = values[i];
                                }
                            }
                            if (newExtras == null) {
                                newExtras = extras;
                            }
                        } else {
                            newExtras = extras;
                        }
                        // The recursive add places value against the new base. In the example
                        // above, 130 becomes bit 2 of the low word.
                        return new LongBitSet(high, low, nextBase, newExtras).add(value);
                    }
                } else {
                    // Negative offsets go to the sorted array, which is created here for the first
                    // such value.
                    if (extras == null) {
                        return new LongBitSet(highWord, lowWord, base, new long[] {value});
                    }
                    int pos = Utils.binarySearchLong(extras, value);
                    if (pos < 0) {
                        // A negative search result encodes the insertion point: extras [3, 9] and
                        // value 5 give -2, so 5 is inserted at index 1 to form [3, 5, 9].
                        int insert = -(pos + 1);
                        int length = extras.length;
                        long[] newExtras = new long[length + 1];
                        // The copies keep entries below insert at the same positions and move the
                        // rest one slot to the right.
                        ArrayCopier.copy(extras, newExtras, 0, 0, insert);
                        ArrayCopier.copy(extras, newExtras, insert + 1, insert, length);
                        newExtras[insert] = value;
                        return new LongBitSet(highWord, lowWord, base, newExtras);
                    }
                }
            }
        }
        return this;
    }

    public final boolean contains(long value) {
        long offset = value - base;
        long zero = 0;
        if (Objects2.compare(offset, zero) >= 0 && Objects2.compare(offset, 64) < 0) {
            return (1L << (int) offset & lowWord) != 0L;
        }
        if (Objects2.compare(offset, 64) >= 0 && Objects2.compare(offset, 128) < 0) {
            return (1L << (int) offset - 64 & highWord) != 0L;
        }
        // Offsets of 128 or more are never stored, because add moves the window before storing
        // such values.
        if (Objects2.compare(offset, zero) > 0) {
            return false;
        }
        // Only negative offsets reach this lookup in the sorted array.
        long[] extras = this.extraValues;
        return extras != null && Utils.binarySearchLong(extras, value) >= 0;
    }

    public final LongBitSet or(LongBitSet other) {
        LongBitSet acc = this;
        if (other == EMPTY) {
            return this;
        }
        if (this == EMPTY) {
            return other;
        }
        long otherBase = other.base;
        long[] otherExtras = other.extraValues;
        long otherLow = other.lowWord;
        long otherHigh = other.highWord;
        long thisBase = this.base;
        long thisLow = this.lowWord;
        long thisHigh = this.highWord;
        // With the same base and the very same array object, the words can be ORed directly and
        // the array shared.
        if (otherBase == thisBase && otherExtras == extraValues) {
            return new LongBitSet(thisHigh | otherHigh, thisLow | otherLow, thisBase, extraValues);
        }
        long[] extras = this.extraValues;
        // When this side has no array, this set's word bits are added into other one by one.
        // Otherwise, other's array values and word bits are added into this.
        if (extras == null) {
            // Add the values of this set into the other one
            LongBitSet result;
            if (extras != null) {
                result = other;
                for (long element : extras) {
                    result = result.add(element);
                }
            } else {
                result = other;
            }
            if (thisLow != 0L) {
                for (int i = 0; i < 64; i++) {
                    if ((1L << i & thisLow) != 0L) {
                        result = result.add(i + thisBase);
                    }
                }
            }
            if (thisHigh != 0L) {
                for (int i = 0; i < 64; i++) {
                    if ((1L << i & thisHigh) != 0L) {
                        // High-word bits stand for i + base + 64.
                        result = result.add(i + thisBase + 64);
                    }
                }
            }
            return result;
        }
        if (otherExtras != null) {
            for (long element : otherExtras) {
                acc = acc.add(element);
            }
        }
        if (otherLow != 0L) {
            for (int i = 0; i < 64; i++) {
                if ((1L << i & otherLow) != 0L) {
                    acc = acc.add(i + otherBase);
                }
            }
        }
        if (otherHigh != 0L) {
            for (int i = 0; i < 64; i++) {
                if ((1L << i & otherHigh) != 0L) {
                    acc = acc.add(i + otherBase + 64);
                }
            }
        }
        return acc;
    }

    public final LongBitSet andNot(LongBitSet other) {
        LongBitSet acc = this;
        if (other == EMPTY) {
            return this;
        }
        if (this == EMPTY) {
            return EMPTY;
        }
        long otherBase = other.base;
        long[] otherExtras = other.extraValues;
        long otherLow = other.lowWord;
        long otherHigh = other.highWord;
        // Here both sets share one array, so every array value is removed and the result keeps
        // none.
        if (otherBase == base && otherExtras == extraValues) {
            return new LongBitSet(highWord & ~otherHigh, lowWord & ~otherLow, base, null);
        }
        // Otherwise each value of other is removed separately, and values that this set lacks
        // leave it unchanged.
        if (otherExtras != null) {
            for (long element : otherExtras) {
                acc = acc.remove(element);
            }
        }
        if (otherLow != 0L) {
            for (int i = 0; i < 64; i++) {
                if ((1L << i & otherLow) != 0L) {
                    acc = acc.remove(i + otherBase);
                }
            }
        }
        if (otherHigh != 0L) {
            for (int i = 0; i < 64; i++) {
                if ((1L << i & otherHigh) != 0L) {
                    acc = acc.remove(i + otherBase + 64);
                }
            }
        }
        return acc;
    }

    public final LongBitSet remove(long value) {
        long offset = value - base;
        long zero = 0;
        if (Objects2.compare(offset, zero) >= 0 && Objects2.compare(offset, 64) < 0) {
            long bit = 1L << (int) offset;
            if ((lowWord & bit) != 0L) {
                return new LongBitSet(highWord, lowWord & ~bit, base, extraValues);
            }
        } else if (Objects2.compare(offset, 64) >= 0 && Objects2.compare(offset, 128) < 0) {
            long bit = 1L << (int) offset - 64;
            if ((highWord & bit) != 0L) {
                return new LongBitSet(highWord & ~bit, lowWord, base, extraValues);
            }
        } else if (Objects2.compare(offset, zero) < 0) {
            long[] extraValues = this.extraValues;
            if (extraValues != null) {
                int pos = Utils.binarySearchLong(extraValues, value);
                if (pos >= 0) {
                    int count = extraValues.length;
                    int newCount = count - 1;
                    long[] newExtras;
                    // Removing the last array value stores null rather than an empty array.
                    if (newCount == 0) {
                        newExtras = null;
                    } else {
                        newExtras = new long[newCount];
                        // Example: removing 5 from [3, 5, 9] copies 3 from before pos 1 and shifts
                        // 9 down, giving [3, 9].
                        if (pos > 0) {
                            ArrayCopier.copy(extraValues, newExtras, 0, 0, pos);
                        }
                        if (pos < newCount) {
                            ArrayCopier.copy(extraValues, newExtras, pos, pos + 1, count);
                        }
                    }
                    return new LongBitSet(highWord, lowWord, base, newExtras);
                }
            }
        }
        return this;
    }

    @Override
    public final Iterator<Long> iterator() {
        // Values are produced lazily by a sequence over this set.
        return LazyKt.sequenceIterator(new BitSetIteratorLambda(this, null));
    }

    @Override
    public final String toString() {
        // The output is the default Object string followed by the values, for example [3, 70] for
        // a set holding 3 and 70.
        StringBuilder builder = new StringBuilder().append(super.toString()).append(" [");
        ArrayList list = new ArrayList<>(IterableSizes.collectionSizeOrDefault(this, 10));
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            list.add(String.valueOf(((Number) iterator.next()).longValue()));
        }
        StringBuilder joined = new StringBuilder();
        joined.append("");
        int size = list.size();
        int count = 0;
        for (int index = 0; index < size; index++) {
            Object element = list.get(index);
            boolean isText = true;
            if (++count > 1) {
                joined.append(", ");
            }
            if (element != null) {
                isText = element instanceof CharSequence;
            }
            if (isText) {
                joined.append((CharSequence) element);
            } else if (element instanceof Character) {
                joined.append(((Character) element).charValue());
            } else {
                joined.append(element.toString());
            }
        }
        joined.append("");
        return builder.append(joined.toString()).append(']').toString();
    }
}
