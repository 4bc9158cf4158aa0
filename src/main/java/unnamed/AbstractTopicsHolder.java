/*
 * Abstract subclass of TopicsBase that declares no members of its own.
 */
package unnamed;

public abstract class AbstractTopicsHolder extends TopicsBase {}
