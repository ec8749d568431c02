package app.lifecycle;

import listeners.ContextListener;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextRegistry {
    public final CopyOnWriteArraySet listeners;
    public volatile Context context;
    {
        listeners = new CopyOnWriteArraySet();
    }

    public final void dispatchContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        for (ContextListener listener : (CopyOnWriteArraySet<ContextListener>) listeners)
            listener.onContextReady(context);
    }
}
