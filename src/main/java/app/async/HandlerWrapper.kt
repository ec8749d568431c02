package app.async

import android.os.Handler

/** A handler together with whether its messages are asynchronous. */
class HandlerWrapper(val handler: Handler, val async: Boolean)
