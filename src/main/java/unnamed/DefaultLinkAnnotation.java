/*
 * Declares a final subclass of ej2 that adds no members of its own.
 */
package unnamed;

public final class DefaultLinkAnnotation extends ej2 {
}
