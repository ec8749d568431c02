/*
 * Runnable that wraps a surface in a SurfaceEvent and hands it to a consumer, so surface events
 * can be posted to an executor.
 */
package app.camera;

import app.consumer.SurfaceEventConsumer;

import android.view.Surface;

public final class SurfaceRunnable implements Runnable
{
  public final int kind;
  public final SurfaceEventConsumer consumer;
  public final Surface surface;

  public SurfaceRunnable(SurfaceEventConsumer consumer, Surface surface, int kind)
  {
    this.kind = kind;
    this.consumer = consumer;
    this.surface = surface;
  }

  @Override
  public final void run()
  {
    SurfaceEvent event;

    // Kind 0 sends event code 2, kind 1 code 3, and any other kind code 4.
    switch (kind)
    {
      case 0:
        event = new SurfaceEvent(2, surface);
        consumer.accept(event);
        return;

      case 1:
        event = new SurfaceEvent(3, surface);
        consumer.accept(event);
        return;

      default:
        event = new SurfaceEvent(4, surface);
        consumer.accept(event);
    }
  }
}
