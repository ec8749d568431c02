/*
 * Auto-exposure states in a capture result: searching or converged.
 */
package app.core;

public enum AutoExposureState {
    SEARCHING,
    CONVERGED
}
