/*
 * Wraps an Appendable and writes two spaces before the first character of each line. It uses
 * atLineStart to track whether the last chunk it appended ended with a newline, and treats null
 * text as empty.
 */
package unnamed;

import java.io.IOException;

public final class IndentingAppendable implements Appendable {
  public final Appendable delegate;
  public boolean atLineStart = true;

  public IndentingAppendable(Appendable delegate) {
    this.delegate = delegate;
  }

  @Override
public final Appendable append(CharSequence value, int start, int end) throws IOException {
    CharSequence nonNullValue = value == null ? "" : value;
    // A pending indent is written even when the chunk is empty.
    if (this.atLineStart) {
      this.atLineStart = false;
      this.delegate.append("  ");
    }
    // Only the last character of the range counts, so newlines earlier in the range leave the
    // following text unindented.
    this.atLineStart = nonNullValue.length() > 0 && nonNullValue.charAt(end - 1) == '\n';
    this.delegate.append(nonNullValue, start, end);
    return this;
  }

  @Override
public final Appendable append(CharSequence value) throws IOException {
    CharSequence nonNullValue = value == null ? "" : value;
    return this.append(nonNullValue, 0, nonNullValue.length());
  }

  @Override
  public final Appendable append(char value) throws IOException {
    if (this.atLineStart) {
      this.atLineStart = false;
      this.delegate.append("  ");
    }
    this.atLineStart = (value == '\n');
    this.delegate.append(value);
    return this;
  }
}
