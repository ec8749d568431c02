package listeners;

import host.ContextHost;

public interface ContextListener {
    void onContextReady(ContextHost context);
}
