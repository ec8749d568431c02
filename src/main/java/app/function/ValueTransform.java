/*
 * Maps one untyped input value to an output value.
 */
package app.function;

public interface ValueTransform {
    Object transform(Object input);
}
