package me.jaldevik.carbadi.inspection;

import android.support.annotation.NonNull;

/**
 * Common helper methods for validating assertions for parameters and states.
 * <p/>
 * Usage :
 * <pre><code>
 *     Assert.notNull(...);
 * </code></pre>
 * <p/>
 * <p><b>The principle policy of the Assert class is supports ArgumentException and StateException with error message format.
 * Also, it enables to inspect arguments is valid or state is correct.</b></p>
 */
public final class Assert {
    /**
     * Static helpers only, so the class is never instantiated.
     */
    private Assert() {
        // Do nothing.
    }

    /**
     * Assert an expression is true.
     *
     * @param expression         object which need to expect true.
     * @param errorMessageFormat An error message will throw when the expression is not true.
     * @param args               It can be replaced value to original message format.
     */
    public static void isTrue(boolean expression, @NonNull String errorMessageFormat, Object... args) {
        if (!expression) {
            // Throws IllegalArgumentException. args are applied with String.format, so the message
            // uses format specifiers.
            throw new IllegalArgumentException(String.format(errorMessageFormat, args));
        }
    }

    /**
     * verify argument NOT NULL
     *
     * @param reference          object which should not be null.
     * @param parameterName this will be included error message.
     * @return the reference when it is not null.
     * @throws NullPointerException if reference is null.
     */
    public static <T> T notNull(T reference, String parameterName) {
        // Returns the reference so the check can be used inline in an assignment.
        if (reference == null) {
            throw new NullPointerException("[" + parameterName + "]cannot be null.");
        }
        // Non-null values are returned unchanged.
        return reference;
    }

    /**
     * Assert expression's state is true.
     *
     * @param expression expression whose state is inspected.
     * @param errorMessageFormat An error message will throw when the expression is not true.
     * @param args               It can be replaced value to original message format.
     */
    public static void state(boolean expression, @NonNull String errorMessageFormat, Object... args) {
        if (!expression) {
            // Use this for object state, not arguments. It throws IllegalStateException.
            throw new IllegalStateException(String.format(errorMessageFormat, args));
        }
    }
}
