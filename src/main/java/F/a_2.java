/*
 * An action of no arguments, called through a().
 */
package F;

public interface a_2 {
    Object a();
}
