/*
 * Looks up the MessageSchemaInfo for a class, or checks whether one exists.
 */
package unnamed;

public interface ServiceRegistry {

    MessageSchemaInfo getService(Class cls);

    boolean hasService(Class cls);

}
