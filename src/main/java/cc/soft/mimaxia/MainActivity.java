/*
 * When handed an engine, calls T5.a on it unless the delegate exists with S0.g set. It then binds
 * a MultiCallback handler holding this activity to a "mimaxia/android" channel built over the engine's c.X.
 */
package cc.soft.mimaxia;

import J1.T5;

import app.camera.MultiCallback;

import kotlin.jvm.internal.Intrinsics;

import j2.m_2;
import j2.n_2;

import k2.c_2;

import u2.i;

public final class MainActivity extends n_2 {
    @Override
    public final void d(c_2 flutterEngine) {
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        m_2 delegate = this.q0;
        if (delegate == null || !delegate.S0.g) {
            T5.a(flutterEngine);
        }
        new i((l.n_2) flutterEngine.c.X, "mimaxia/android", 1).b(new MultiCallback(8, this));
    }
}
