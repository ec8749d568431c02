/*
 * Scanning modes available to the analyzer: NORMAL or CONTINUOUS.
 */
package app.scanmode;

public enum AnalyzeMode {
    NORMAL,
    CONTINUOUS
}
