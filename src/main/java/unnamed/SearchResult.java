/*
 * Immutable triple of result type, content URI and title, with value equality over all three
 * fields.
 */
package unnamed;

public final class SearchResult implements Comparable {
    public final Integer type;
    public final String uri;
    public final String title;

    public SearchResult(Integer num, String str, String str2) {
        this.type = num;
        this.uri = str;
        this.title = str2;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        SearchResult searchResult = (SearchResult) obj;
        searchResult.getClass();
        // Ordering compares hash codes, so two unequal results with the same hash compare as 0.
        int hashCode = hashCode();
        int hashCode2 = searchResult.hashCode();
        if (hashCode < hashCode2) {
            return -1;
        }
        return hashCode == hashCode2 ? 0 : 1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchResult)) {
            return false;
        }
        SearchResult searchResult = (SearchResult) obj;
        return this.type.equals(searchResult.type) && this.uri.equals(searchResult.uri) && this.title.equals(searchResult.title);
    }

    @Override
    public final int hashCode() {
        // All three fields must be non-null, because equals and hashCode call methods on each of
        // them.
        return (((this.type.hashCode() * 31) + this.uri.hashCode()) * 31) + this.title.hashCode();
    }

    @Override
    public final String toString() {
        return "Triple(first=" + this.type + ", second=" + this.uri + ", third=" + this.title + ")";
    }
}
