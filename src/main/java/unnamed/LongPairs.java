/*
 * Holds four constants, each packing two ints into one long: the first in the high 32 bits, the
 * second masked into the low 32 bits; sameValue compares two such longs.
 */
package unnamed;

public abstract class LongPairs {
  public static final int initialValue;

  public static final long firstPair;

  public static final long secondPair;

  public static final long thirdPair;

  public static final long fourthPair;

  static {
    initialValue = 0;
    firstPair = 3L << 32 | 0 & 4294967295L;
    secondPair = 3L << 32 | 1 & 4294967295L;
    thirdPair = 3L << 32 | 2 & 4294967295L;
    fourthPair = (long) 4 << 32 | 3 & 4294967295L;
  }

  public static final boolean sameValue(long a, long b) {
    return a == b;
  }
}
