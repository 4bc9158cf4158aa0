/*
 * Iterates the keys of a TrieMapBuilder's hash trie and lets the caller remove the key last
 * returned. It snapshots the map's modCount and fails whenever the map has been changed by
 * anything else. A removal goes through the map's mutable view, which can reshape the trie. When
 * entries remain, the iterator then rebuilds its cursor path from the root down to the key that
 * was next in line.
 */
package unnamed;

public class HashTrieMutableIterator extends TrieIteratorBase {
    public Object currentKey;
    public boolean canRemove;
    public final TrieMapBuilder map;
    /**
     * Re-synced after each removal made through this iterator, so the iterator's own changes do
     * not count as outside modification.
     */
    public int expectedModCount;

    public HashTrieMutableIterator(TrieMapBuilder map, TrieNodeCursor[] cursors) {
        super(map.root, cursors);
        this.map = map;
        this.expectedModCount = map.modCount;
    }

    /**
     * Descends one level per 5 bits of the hash and points each level's cursor into that node's
     * buffer. An inline entry ends the path, while a child link sets the cursor to the child's
     * slot and recurses one level deeper. Once the shift passes 30 (level 7 gives 35), the node is
     * scanned as a collision node instead.
     */
    public final void rebuildPath(int hash, TrieNode node, Object key, int level) {
        int shift = level * 5;
        TrieNodeCursor[] path = this.path;
        if (shift > 30) {
            // collision node: scan its entries for the key
            TrieNodeCursor cursor = path[level];
            Object[] buffer = node.buffer;
            cursor.reset(buffer.length, 0, buffer);
            while (true) {
                TrieNodeCursor current = path[level];
                if (Objects2.areEqual(current.buffer[current.index], key)) {
                    this.pathLastIndex = level;
                    return;
                }
                // The scan has no bound, so the key must be present in this node.
                path[level].index += 2;
            }
        } else {
            int bit = 1 << Constraints2.indexSegment(hash, shift);
            if (node.hasEntryAt(bit)) {
                int keyIndex = node.entryKeyIndex(bit);
                TrieNodeCursor cursor = path[level];
                Object[] buffer = node.buffer;
                // The cursor's limit is two slots per inline entry, so a node with 3 inline
                // entries gives a limit of 6.
                cursor.reset(Integer.bitCount(node.dataMap) * 2, keyIndex, buffer);
                this.pathLastIndex = level;
                return;
            }
            int nodeIndex = node.nodeIndex(bit);
            TrieNode child = node.nodeAtIndex(nodeIndex);
            TrieNodeCursor cursor = path[level];
            Object[] buffer = node.buffer;
            cursor.reset(Integer.bitCount(node.dataMap) * 2, nodeIndex, buffer);
            rebuildPath(hash, child, key, level + 1);
        }
    }

    @Override
    public final Object next() {
        if (this.map.modCount == this.expectedModCount) {
            if (this.nextAvailable) {
                TrieNodeCursor cursor = this.path[this.pathLastIndex];
                // Records the key before advancing so remove knows which key to delete.
                this.currentKey = cursor.buffer[cursor.index];
                this.canRemove = true;
                return super.next();
            }
            Logger.throwNoSuchElement();
            return null;
        }
        RequireUtil.throwConcurrentModification();
        return null;
    }

    @Override
    public final void remove() {
        if (this.canRemove) {
            boolean hasNext = this.nextAvailable;
            TrieMapBuilder map = this.map;
            if (hasNext) {
                if (!hasNext) {
                    Logger.throwNoSuchElement();
                    return;
                }
                TrieNodeCursor cursor = this.path[this.pathLastIndex];
                // Reads the next key before removing, because removal can change the buffers the
                // cursor points into.
                Object key = cursor.buffer[cursor.index];
                Object removedKey = this.currentKey;
                jh3.mutableView(map).remove(removedKey);
                // A null key is located with hash 0.
                rebuildPath(key != null ? key.hashCode() : 0, map.root, key, 0);
            } else {
                Object removedKey = this.currentKey;
                jh3.mutableView(map).remove(removedKey);
            }
            this.currentKey = null;
            this.canRemove = false;
            // Adopts the map's new modCount so the next call to next does not report this removal
            // as a concurrent change.
            this.expectedModCount = map.modCount;
            return;
        }
        // Reached when remove is called before next, or twice for the same key.
        StateChecks.throwIllegalState();
    }
}
