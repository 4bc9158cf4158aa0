/*
 * Node element whose create builds a ValueNode holding source and whose update writes source into
 * an existing node. Equality and hashing depend on source alone.
 */
package unnamed;

final class ValueNodeFactory extends NodeElement {
	public final EventCallback source;

	public ValueNodeFactory(EventCallback source) {
		this.source = source;
	}

	@Override
	public BaseLayout create() {
		ValueNode node = new ValueNode();
		node.source = this.source;
		return node;
	}

	@Override
	public void update(BaseLayout layout) {
		((ValueNode) layout).source = this.source;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof ValueNodeFactory))
			return false;
		EventCallback other = ((ValueNodeFactory) obj).source;
		// Sources match only when they are the same reference; equals on the sources is not
		// consulted.
		if (this.source == other) return true;
		return false;
	}

	public int hashCode() {
		return this.source.hashCode();
	}
}
