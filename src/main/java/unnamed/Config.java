package unnamed;

/** An uploader's configuration, read through get() as a Provider is; get() gives the Config to use. */
public interface Config extends Provider {
}
