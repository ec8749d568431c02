/*
 * Auto white balance states in a capture result: searching or converged.
 */
package app.core;

public enum AutoWhiteBalanceState {
    SEARCHING,
    CONVERGED
}
