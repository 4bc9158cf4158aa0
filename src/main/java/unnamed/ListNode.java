/*
 * Circular doubly linked node holding an EntryKey: next and prev start pointing at the node
 * itself, so a lone node is a one-element ring. values starts null.
 */
package unnamed;

import java.util.ArrayList;

public final class ListNode {
    public final Object value;
    public ArrayList values;
    public ListNode next = this;
    public ListNode prev = this;

    public ListNode(EntryKey key) {
        this.value = key;
    }
}
