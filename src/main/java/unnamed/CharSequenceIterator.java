package unnamed;

import java.text.CharacterIterator;

public final class CharSequenceIterator implements CharacterIterator {
    public final CharSequence text;
    public final int endIndex;
    public int position;

    public CharSequenceIterator(CharSequence text, int endIndex) {
        this.text = text;
        this.endIndex = endIndex;
        this.position = 0;
    }

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    @Override
    public final char current() {
        // position can equal endIndex after next() or setIndex(endIndex); that state reads as DONE
        // instead of indexing past the range.
        if (this.position == this.endIndex) {
            return (char) 65535;
        }
        return this.text.charAt(this.position);
    }

    @Override
    public final char first() {
        this.position = 0;
        return current();
    }

    public final int getBeginIndex() {
        return 0;
    }

    public final int getEndIndex() {
        return this.endIndex;
    }

    public final int getIndex() {
        return this.position;
    }

    @Override
    public final char last() {
        if (this.endIndex == 0) {
            this.position = this.endIndex;
            return (char) 65535;
        }
        this.position = this.endIndex - 1;
        return this.text.charAt(this.position);
    }

    @Override
    public final char next() {
        // For "abc" with endIndex 3, next() from position 2 moves to 3, which returns DONE;
        // further calls stay clamped at 3.
        this.position++;
        if (this.position >= this.endIndex) {
            this.position = this.endIndex;
            return (char) 65535;
        }
        return this.text.charAt(this.position);
    }

    @Override
    public final char previous() {
        // At position 0 previous() returns DONE and leaves position where it is.
        if (this.position <= 0) {
            return (char) 65535;
        }
        this.position--;
        return this.text.charAt(this.position);
    }

    @Override
    public final char setIndex(int i) {
        if (i > this.endIndex || i < 0) {
            ErrorHelper.fail("invalid position");
            return (char) 0;
        }
        this.position = i;
        return current();
    }
}
