/*
 * Coil fetcher factory that ignores the data, options and loader it is given and always returns
 * the shared black placeholder fetcher.
 */
package app.image.ops;

public final class EmptyPlaceholderFactory implements coil.fetch.Fetcher.Factory<c8.n_2> {

    @Override
    public final coil.fetch.Fetcher create(c8.n_2 data, coil.request.Options options, coil.ImageLoader imageLoader) {
        return BlackPlaceholder.instance;
    }

}
