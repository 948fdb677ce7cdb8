/*
 * build wraps the builder's own spec, so setters called after build still change the built
 * periodic request.
 */
package app.crypto;

public final class PeriodicRequestBuilder extends RequestBuilder {
    public PeriodicRequestBuilder(Class<?> workerClass) {
        super(workerClass);
    }

    @Override
    public PeriodicRequest build() {
        return new PeriodicRequest(spec);
    }
}
