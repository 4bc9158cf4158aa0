/*
 * A byte string whose content is spread over several byte arrays instead of one. directory has two
 * halves of segments.length entries each. The first half gives each segment's cumulative end
 * offset in the logical string, and the second gives where its bytes start inside its array. Reads
 * map a logical offset to a segment and an in-array position through these halves, and copying
 * methods flatten the segments into one array.
 */
package unnamed;

public final class SegmentedByteString extends ByteStringBase {
  public final transient byte[][] segments;

  public final transient int[] directory;

  public SegmentedByteString(byte[][] segments, int[] directory) {
    // The inherited array is the empty one; every method here that reads content goes to segments
    // instead.
    super(ByteStringBase.EMPTY.data);
    this.segments = segments;
    this.directory = directory;
  }

  @Override public String utf8() {
    return new ByteStringBase(copyBytes()).utf8();
  }

  @Override public byte[] toByteArray() {
    return copyBytes();
  }

  @Override public byte getByte(int pos) {
    // size is the last cumulative end offset, so pos must be below it.
    FlowBuilders.checkBounds(directory[segments.length - 1], pos, 1L);
    int s = SharedHelpers.searchIndex(this, pos);
    // With segments holding 3 bytes from position 2 and 4 bytes from position 0, directory is [3,
    // 7, 2, 0]; for pos 5, s is 1, segmentOffset 3 and segmentPos 0, so the byte read is
    // segments[1][2].
    int segmentOffset = (s == 0) ? 0 : directory[s - 1];
    int segmentPos = directory[segments.length + s];
    return segments[s][pos - segmentOffset + segmentPos];
  }

  @Override public int size() {
    return directory[segments.length - 1];
  }

  @Override public boolean rangeEquals(
      int offset, byte[] other, int otherOffset, int byteCount) {
    if (other == null) throw new NullPointerException("other == null");
    // Out-of-range offsets or counts return false instead of throwing.
    if (offset < 0 || offset > size() - byteCount
        || otherOffset < 0 || otherOffset > other.length - byteCount) {
      return false;
    }

    for (int s = SharedHelpers.searchIndex(this, offset); byteCount > 0; s++) {
      int segmentOffset = (s == 0) ? 0 : directory[s - 1];
      int segmentSize = directory[s] - segmentOffset;
      // Each step stops at the end of the current segment or of the remaining count, whichever
      // comes first, and the loop then moves to the next segment.
      int stepSize = Math.min(byteCount, segmentSize + segmentOffset - offset);
      int segmentPos = offset - segmentOffset + directory[segments.length + s];
      byte[] segment = segments[s];
      for (int i = 0; i < stepSize; i++) {
        if (segment[i + segmentPos] != other[i + otherOffset]) {
          return false;
        }
      }
      offset += stepSize;
      otherOffset += stepSize;
      byteCount -= stepSize;
    }
    return true;
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (o instanceof ByteStringBase) {
      ByteStringBase that = (ByteStringBase) o;
      // Equal means same size and same bytes, so a flat string can equal a segmented one.
      return that.size() == size() && startsWith(that, size());
    }
    return false;
  }

  // Compares the first byteCount bytes of this string with those of other.
  @Override public boolean startsWith(ByteStringBase other, int byteCount) {
    if (other == null) throw new NullPointerException("other == null");
    if (size() - byteCount < 0) {
      return false;
    }

    int offset = 0;
    int otherOffset = 0;
    for (int s = SharedHelpers.searchIndex(this, 0); offset < byteCount; s++) {
      int segmentOffset = (s == 0) ? 0 : directory[s - 1];
      int segmentSize = directory[s] - segmentOffset;
      // Here offset counts the bytes already compared, so the step runs to the segment end or to
      // byteCount, less what is already done.
      int stepSize = Math.min(byteCount, segmentSize + segmentOffset) - offset;
      int segmentPos = offset - segmentOffset + directory[segments.length + s];
      // Each segment slice is checked by the other string's rangeEquals, and any mismatch ends the
      // comparison.
      if (!other.rangeEquals(otherOffset, segments[s], segmentPos, stepSize)) {
        return false;
      }
      otherOffset += stepSize;
      offset += stepSize;
    }
    return true;
  }

  public byte[] copyBytes() {
    byte[] result = new byte[size()];
    int segmentsOffset = 0;
    int resultOffset = 0;
    for (int s = 0, segmentsLength = segments.length; s < segmentsLength; s++) {
      int segmentPos = directory[segmentsLength + s];
      int nextSegmentOffset = directory[s];

      byte[] segment = segments[s];
      int segmentSize = nextSegmentOffset - segmentsOffset;
      int offset = segmentPos;
      int endIndex = offset + segmentSize;

      // Segments are copied in order, each placed in result right after the previous one.
      ByteArrays.copyInto(resultOffset, offset, endIndex, segment, result);
      resultOffset += segmentSize;
      segmentsOffset = nextSegmentOffset;
    }
    return result;
  }

  @Override public int hashCode() {
    // Zero marks an uncomputed hash, so content whose hash really is 0 is recomputed on every
    // call.
    int result = cachedHashCode;
    if (result != 0) return result;

    result = 1;
    int segmentsOffset = 0;
    for (int s = 0, segmentsLength = segments.length; s < segmentsLength; s++) {
      int segmentPos = directory[segmentsLength + s];
      int nextSegmentOffset = directory[s];

      byte[] segment = segments[s];
      int segmentSize = nextSegmentOffset - segmentsOffset;
      int i = segmentPos;
      int limit = segmentSize + segmentPos;

      while (i < limit) {
        // Bytes are folded in logical order, 31 times the running value plus each signed byte,
        // starting from 1.
        result = 31 * result + segment[i];

        i++;
      }
      segmentsOffset = nextSegmentOffset;
    }
    cachedHashCode = result;
    return result;
  }

  @Override public String toString() {
    return new ByteStringBase(copyBytes()).toString();
  }
}
