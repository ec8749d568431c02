/*
 * Auto-focus states in a capture result: inactive, passively focused, locked.
 */
package app.core;

public enum AutoFocusState {
    INACTIVE,
    PASSIVE_FOCUSED,
    LOCKED_FOCUSED
}
