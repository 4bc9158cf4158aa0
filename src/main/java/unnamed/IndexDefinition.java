/*
 * Describes a table index by name, uniqueness, columns and per-column sort orders, with value
 * equality. A missing order list becomes "ASC" for every column. Equality and hashing skip the
 * exact name when both names start with "index_", so such indexes match on uniqueness, columns and
 * orders alone.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class IndexDefinition {

    public final boolean unique;
    public final List<String> columns;
    public List<String> orders;
    public final String name;

    public IndexDefinition(String name, boolean unique, List<String> columns, List<String> orders) {
        this.name = name;
        this.unique = unique;
        this.columns = columns;
        this.orders = orders;
        // An empty list is replaced by a new list with one "ASC" per column; for example, three
        // columns give [ASC, ASC, ASC]. A non-empty list is kept as passed.
        if (orders.isEmpty()) {
            int size = columns.size();
            ArrayList<String> arrayList = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                arrayList.add("ASC");
            }
            this.orders = arrayList;
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndexDefinition)) {
            return false;
        }
        IndexDefinition indexDefinition = (IndexDefinition) obj;
        // If this name has the "index_" prefix, the other name only needs that prefix too;
        // otherwise the names must be equal.
        return this.unique == indexDefinition.unique && Objects2.isEqual(this.columns, indexDefinition.columns) && Objects2.isEqual(this.orders, indexDefinition.orders) && (this.name.startsWith("index_") ? indexDefinition.name.startsWith("index_") : this.name.equals(indexDefinition.name));
    }

    public final int hashCode() {
        // All "index_"-prefixed names share one hash, matching equals
        return this.orders.hashCode() + ((this.columns.hashCode() + (((this.name.startsWith("index_") ? -1184239155 : this.name.hashCode()) * 31 + (this.unique ? 1 : 0)) * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Index{name='");
        sb.append(this.name);
        sb.append("', unique=");
        sb.append(this.unique);
        sb.append(", columns=");
        sb.append(this.columns);
        sb.append(", orders=");
        sb.append(this.orders);
        sb.append("'}");
        return sb.toString();
    }
}
