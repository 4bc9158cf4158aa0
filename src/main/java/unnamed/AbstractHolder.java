/*
 * Abstract base joining the Holder and ContainerProvider interfaces, adding nothing else.
 */
package unnamed;

public abstract class AbstractHolder implements Holder, ContainerProvider {
}
