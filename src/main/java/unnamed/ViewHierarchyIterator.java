/*
 * Walks a view tree depth first, returning each view before its children. A stack holds the
 * iterators of the levels above the current one. A non-empty ViewGroup pushes the current iterator
 * and descends. Any other view pops every exhausted level, so hasNext only has to check the
 * current iterator.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewHierarchyIterator implements Iterator, ListIteratorBase {
	public Iterator current;
	public final ArrayList stack = new ArrayList();

	public ViewHierarchyIterator(ElementIterator current) {
		this.current = current;
	}

	public boolean hasNext() {
		return this.current.hasNext();
	}

	public Object next() {
		Object next = this.current.next();
		View view = (View) next;
		Iterator children = null;

		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			children = new ElementIterator(group, 3);
		}

		if (children != null && children.hasNext()) {
			this.stack.add(this.current);
			this.current = children;
		} else {
			// climb back up once the current level is exhausted
			while(!this.current.hasNext() && !this.stack.isEmpty()) {
				Object lastStack = CollectionsHelper.last(this.stack);
				MutableCollectionsHelper.removeLast(this.stack);
				this.current = (Iterator)lastStack;
			}
		}

		return next;
	}

	public void remove() {
		throw new UnsupportedOperationException("Operation is not supported for read-only collection");
	}
}
