/*
 * Holder of two strings and a list, with value equality over all three fields.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class TextListHolder {
	public String first;
	public String second;
	public List items;

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof TextListHolder)) {
			return false;
		}
		TextListHolder other = (TextListHolder) o;
		// Objects.equals counts two nulls as equal, so holders with matching null fields compare
		// equal.
		return Objects.equals(this.first, other.first)
			&& Objects.equals(this.second, other.second)
			&& Objects.equals(this.items, other.items);
	}

	@Override
	public final int hashCode() {
		// Hashes the three fields that equals compares, so equal holders get equal hashes.
		return Objects.hash(this.first, this.second, this.items);
	}
}
