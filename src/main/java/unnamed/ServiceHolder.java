/*
 * Holds one ServiceInstance in a final field set by the constructor.
 */
package unnamed;

public final class ServiceHolder {
    public final ServiceInstance service;

    public ServiceHolder(ServiceInstance service) {
        this.service = service;
    }
}
