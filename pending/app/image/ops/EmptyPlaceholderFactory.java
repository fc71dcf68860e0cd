package app.image.ops;

public final class EmptyPlaceholderFactory implements z7.h_2 {

    /**
     * Ignores data, options and loader; every request gets the shared black placeholder.
     */
    @Override
    public final z7.i_2 a(c8.n_2 data, i8.n_2 options, x7.j_2 imageLoader) {
        return BlackPlaceholder.instance;
    }

}
