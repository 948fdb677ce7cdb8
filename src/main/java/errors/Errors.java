/*
 * Throwing helpers: fail raises a checked GeneralSecurityException, and sneakyThrow rethrows any
 * Throwable without declaring it.
 */
package errors;

import java.security.GeneralSecurityException;

public final class Errors {
    public static void fail(String message) throws GeneralSecurityException {
        throw new GeneralSecurityException(message);
    }

    public static RuntimeException sneakyThrow(Throwable t) {
        return Errors.<RuntimeException>sneaky(t);
    }

    private static <T extends Throwable> T sneaky(Throwable t) throws T {
        // The unchecked cast is erased, so checked exceptions pass through undeclared.
        throw (T) t;
    }
}
