/*
 * Holds one shared KeyedLambda, built once at class load from the default content lambda.
 */
package unnamed;

public abstract class DefaultConfig {
  public static final KeyedLambda DEFAULT;

  static {
    ContentLambda content = ContentLambda.DEFAULT_CONTENT;
    DEFAULT = new KeyedLambda(641200809, false, content);
  }
}
