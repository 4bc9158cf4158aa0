package unnamed;

import java.util.Objects;

/**
 * format is 0 for text and 1 for binary. text is null for binary payloads, bytes for text ones.
 */
public final class Payload {

  public Payload(String payload) {
    this.text = payload;
    this.bytes = null;
    this.format = 0;
  }

  public Payload(byte[] payload) {
    Objects.requireNonNull(payload); // Throws if the payload is null
    this.text = null; // We don't have a string representation
    this.bytes = payload;
    this.format = 1; // We have a binary representation
  }

  public final String text;
  public final byte[] bytes;
  public final int format;
}
