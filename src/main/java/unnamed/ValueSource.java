/*
 * An interface for a source that reports flags and metadata and resolves a ValueRequest into a
 * ResolvedValue.
 */
package unnamed;

public interface ValueSource {
  boolean isEnabled();

  double getScale();

  int getSize();

  Object fallback(Serializer serializer);

  long getTimestamp();

  ResolvedValue resolve(ValueRequest request);

  String getLabel();

  boolean isPresent();
}
