/*
 * A ListIterator that reads and writes the wrapped list directly, with two cursor conventions.
 * Kind 0 keeps cursor on the element last returned by next, one before the next index; other kinds
 * keep it on the next index itself. For a starting index of 3, kind 0 stores cursor 2 and kind 1
 * stores 3, and nextIndex is 3 either way.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

public final class ListCursor implements ListIterator, ListIteratorBase {
    public final int kind;
    public int cursor;
    public final Object list;

    /**
     * Only kind 1 stores the index as given; kind 0 and any other value store one less.
     */
    public ListCursor(int i, int i2, List list) {
        this.kind = i2;
        switch (i2) {
            case 1:
                this.list = list;
                this.cursor = i;
                return;
            default:
                this.list = list;
                this.cursor = i - 1;
                return;
        }
    }

    @Override
    public final void add(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 inserts just after the cursor and moves onto it, e.g. cursor 2 inserts at
                // 3 and nextIndex becomes 4; the other branch inserts at cursor 3 and moves to 4.
                int i = this.cursor + 1;
                this.cursor = i;
                ((List) this.list).add(i, obj);
                return;
            default:
                ((List) this.list).add(this.cursor, obj);
                this.cursor++;
                return;
        }
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.cursor < ((List) this.list).size() - 1;
            default:
                return this.cursor < ((List) this.list).size();
        }
    }

    @Override
    public final boolean hasPrevious() {
        switch (this.kind) {
            case 0:
                // Under kind 0, previous returns the element at the cursor, so index 0 still
                // counts.
                return this.cursor >= 0;
            default:
                return this.cursor > 0;
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                int i = this.cursor + 1;
                this.cursor = i;
                return ((List) this.list).get(i);
            default:
                List list = (List) this.list;
                int i2 = this.cursor;
                this.cursor = i2 + 1;
                return list.get(i2);
        }
    }

    @Override
    public final int nextIndex() {
        switch (this.kind) {
            case 0:
                return this.cursor + 1;
            default:
                return this.cursor;
        }
    }

    @Override
    public final Object previous() {
        switch (this.kind) {
            case 0:
                List list = (List) this.list;
                int i = this.cursor;
                this.cursor = i - 1;
                return list.get(i);
            default:
                int i2 = this.cursor - 1;
                this.cursor = i2;
                return ((List) this.list).get(i2);
        }
    }

    @Override
    public final int previousIndex() {
        switch (this.kind) {
            case 0:
                return this.cursor;
            default:
                return this.cursor - 1;
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                ((List) this.list).remove(this.cursor);
                this.cursor--;
                return;
            default:
                this.cursor--;
                ((List) this.list).remove(this.cursor);
                return;
        }
    }

    @Override
    public final void set(Object obj) {
        switch (this.kind) {
            case 0:
                ((List) this.list).set(this.cursor, obj);
                return;
            default:
                ((List) this.list).set(this.cursor - 1, obj);
                return;
        }
    }
}
