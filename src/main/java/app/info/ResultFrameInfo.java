/*
 * Pairs a frame's rotation with the capture result holding its 3A states.
 */
package app.info;

import app.camera.FrameInfo;
import app.core.CaptureResultInfo;

/** Frame info with the capture result the frame came from. */
public final class ResultFrameInfo implements FrameInfo {
    public final CaptureResultInfo captureResult;
    /**
     * Returned exactly as passed in, with no normalizing or range check.
     */
    public final int rotationDegrees;

    public ResultFrameInfo(CaptureResultInfo captureResult, int rotationDegrees) {
        this.captureResult = captureResult;
        this.rotationDegrees = rotationDegrees;
    }

    @Override
    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
