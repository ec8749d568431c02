/*
 * Stand-in for the error side of a Flutter method result.
 */
package a2;

public interface g_2 {
    void b(String code, String message, Object details);
}
