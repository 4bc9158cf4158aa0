package unnamed;

import java.util.Iterator;

public final class CharRange implements Iterable, ListIteratorBase {
	public final char start;
	public final char end;
	public final int step;

	static {
		new CharRange('\u0001', '\0');
	}

	public CharRange(char startInclusive, char endInclusive) {
		this.start = startInclusive;
		this.end = (char)ProgressionUtil.lastElement(startInclusive, endInclusive, 1);
		this.step = 1;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof CharRange) {
			char start = this.start;
			char end = this.end;
			if (Objects2.compare(start, end) > 0) {
				CharRange other = (CharRange)obj;
				if (Objects2.compare(other.start, other.end) > 0) {
					return true;
				}
			}

			CharRange other = (CharRange)obj;
			return start == other.start && end == other.end;
		}

		return false;
	}

	@Override
	public final int hashCode() {
		char start = this.start;
		char end = this.end;
		if (Objects2.compare(start, end) > 0) {
			return -1;
		}

		return start * 31 + end;
	}

	@Override
	public final Iterator iterator() {
		char end = this.end;
		int step = this.step;
		char start = this.start;
		return new CharRangeIterator(start, end, step);
	}

	@Override
	public final String toString() {
		return this.start + ".." + this.end;
	}

}
