package app.autofill;

public enum MatchMode {
    WEB_MATCHED,
    WEB_ALL,
    BOUND,
    MISMATCH,
    APP_ALL
}
