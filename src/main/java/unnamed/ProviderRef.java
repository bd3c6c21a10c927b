package unnamed;

/** A Provider for one of an Uploader's parts, as HardwareBridge.get() reads them. */
public interface ProviderRef extends Provider {
}
