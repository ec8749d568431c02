/* Stand-in for a camera-pipe class (CameraX internals are not available); members as MultiFactory uses them. */
package U;

import android.content.Context;

public final class f {
    /** The application context that outlives the given one, or the context itself. */
    public static Context a(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
