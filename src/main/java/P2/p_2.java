/*
 * A function of two arguments, called through f().
 */
package P2;

public interface p_2 {
    Object f(Object first, Object second);
}
