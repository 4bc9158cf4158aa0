/*
 * Pairs a value test, matches, with provideValue, which supplies a value.
 */
package unnamed;

public interface ValueMatcher {

    boolean matches(Object value);

    Object provideValue();
}
