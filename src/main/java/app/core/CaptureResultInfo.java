/*
 * Immutable holder of the focus, exposure and white balance states, set once by the constructor;
 * each getter returns its state unchanged, or null if it was built with null.
 */
package app.core;

/** The 3A states of a capture result. */
public final class CaptureResultInfo {
    private final AutoFocusState af;
    private final AutoExposureState ae;
    private final AutoWhiteBalanceState awb;

    public CaptureResultInfo(AutoFocusState af, AutoExposureState ae, AutoWhiteBalanceState awb) {
        this.af = af;
        this.ae = ae;
        this.awb = awb;
    }

    public AutoFocusState getAfState() {
        return af;
    }

    public AutoExposureState getAeState() {
        return ae;
    }

    public AutoWhiteBalanceState getAwbState() {
        return awb;
    }
}
