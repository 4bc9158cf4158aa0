/*
 * Immutable holder for one two-argument Kotlin function.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ResultHolder {
  public final Function2 value;

  public ResultHolder(Function2 value) {
    this.value = value;
  }
}
