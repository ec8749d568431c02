package app.core;

import app.concurrent.ObservableFuture;
import app.resolve.FutureCompleter;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** The cameras in use, and those still releasing while the registry deinitializes. */
public final class CameraRegistry {
    public final Object lock = new Object();
    public final Map<String, ManagedCamera> cameras = new LinkedHashMap<>();
    public final Set<ManagedCamera> releasingCameras = new HashSet<>();
    public ObservableFuture deinitFuture;
    public FutureCompleter deinitCompleter;
}
