/*
 * Supplies an InsetsValue on request.
 */
package unnamed;

public interface ContainerProvider {
    InsetsValue getInsets();
}
