/*
 * Holds one shared text style, copied from TextStyle2.DEFAULT with a default-colored span style.
 */
package unnamed;

public abstract class DefaultTextStyles {

   public static final TextStyle2 DEFAULT_STYLE = TextStyle2.copy(TextStyle2.DEFAULT, 0L,
         null, null, 0L, 0L, new SpanStyle(Colors.DEFAULT,
               0, 0), 15204351);
}
