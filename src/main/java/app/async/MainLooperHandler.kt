/*
 * Builds a main-thread Handler by calling Handler.createAsync through reflection. If that
 * reflective call fails, `main` is left null.
 */
package app.async

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainLooperHandler {
    @Volatile
    private var choreographer: Choreographer? = null

    private val main: HandlerWrapper? = runCatching {
        HandlerWrapper(createMainHandler(Looper.getMainLooper()), false)
    }.getOrNull()

    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        // createAsync is looked up by name and invoked with a null receiver because it is a static
        // method.
        val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
        return method.invoke(null, looper) as Handler
    }
}
