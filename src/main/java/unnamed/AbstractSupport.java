/*
 * Abstract subclass of Utils that declares nothing of its own.
 */
package unnamed;

public abstract class AbstractSupport extends Utils {}
