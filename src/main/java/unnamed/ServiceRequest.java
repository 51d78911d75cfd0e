package unnamed;

/**
 * Request sent with ServiceBroker.getService; ParcelHelper writes it.
 */
public final class ServiceRequest {
}
