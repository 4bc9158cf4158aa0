/*
 * Holds a tag and an optional listener, with value equality. Two instances are equal when their
 * tags are equal and eb1.f returns true for their listeners. tag must not be null, because equals
 * and hashCode call its methods.
 */
package unnamed;

public final class LinkClickable extends zj1 {

  public final String tag;
  public final dc3 linkListener;

  public LinkClickable(String tag, dc3 linkListener) {
    this.tag = tag;
    this.linkListener = linkListener;
  }

  @Override
  public final String toString() {
    // Only the tag is printed, so two unequal instances can print the same text.
    StringBuilder builder = new StringBuilder("LinkAnnotation.Clickable(tag=");
    builder.append(this.tag);
    builder.append(')');
    return builder.toString();
  }

  @Override
  public final boolean equals(Object other) {
    if (this != other) {
      if (other instanceof LinkClickable) {
        LinkClickable clickable = (LinkClickable)other;
        if (this.tag.equals(clickable.tag) && eb1.f(this.linkListener, clickable.linkListener)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public final int hashCode() {
    int tagHash = this.tag.hashCode();
    dc3 listener = this.linkListener;
    int result = tagHash * 31;
    int listenerHash;
    if (listener != null) {
      listenerHash = listener.hashCode();
    } else {
      listenerHash = 0;
    }

    // Example: a tag hash of 7 with a null listener gives (0 + 217) * 31 = 6727. The last * 31
    // scales the whole sum.
    return (listenerHash + result) * 31;
  }
}
