/*
 * Value object for a link annotation holding a url and an optional LinkStyle. Two instances are
 * equal when both the url and the style match.
 */
package unnamed;

public final class UrlLinkAnnotation extends LinkAnnotation {
    public final String url;

    public final LinkStyle style;

    public UrlLinkAnnotation(String str, LinkStyle linkStyle) {
        this.url = str;
        this.style = linkStyle;
    }

    @Override
    public final String toString() {
        StringBuilder e = new StringBuilder("LinkAnnotation.Url(url=");
        String str = this.url;
        // The text starts with "LinkAnnotation.Url(url=" and is finished by appendClosing with the
        // url and ')'. The style is not passed in.
        return StringBuilderFactory.appendClosing(e, str, ')');
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UrlLinkAnnotation)) {
            return false;
        }
        UrlLinkAnnotation url2 = (UrlLinkAnnotation) obj;
        String str = url2.url;
        // url must be non-null, since equals is called on it.
        if (!this.url.equals(str)) {
            return false;
        }
        if (!Objects2.areEqual(this.style, url2.style)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.url;
        LinkStyle linkStyle = this.style;
        int j = (linkStyle != null ? linkStyle.hashCode() : 0);
        // A null style hashes as 0. For example, a url hash h with no style gives ((h*31)+0)*31 =
        // 961h.
        return ((str.hashCode() * 31) + j) * 31;
    }
}
