/*
 * build wraps the builder's own spec, so setters called after build still change the built
 * request.
 */
package app.crypto;

public final class OneTimeRequestBuilder extends RequestBuilder {
    public OneTimeRequestBuilder(Class<?> workerClass) {
        super(workerClass);
    }

    @Override
    public OneTimeRequest build() {
        return new OneTimeRequest(spec);
    }
}
