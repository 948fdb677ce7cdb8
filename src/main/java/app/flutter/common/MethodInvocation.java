/*
 * A call's method name and arguments, in whatever form the codec uses, JSON types for JsonCodec.
 */
package app.flutter.common;

public final class MethodInvocation {
    public final String method;
    public final Object arguments;

    public MethodInvocation(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
