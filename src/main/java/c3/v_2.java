/*
 * Runs as a coroutine tied to a channel U, forwarding f and g calls to it. Cancellation and
 * completion both report to U.i, with flag true on cancellation and false on finishing. k0
 * installs one handler in the channel's c0 slot by compare-and-set.
 */
package c3;

import a3.A_2;
import a3.c0_2;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.coroutines.Continuation;

public final class v_2
    extends a3.a_2
    implements w_2, l_2 {
    public final h_2 U;

    @Override
    public final void b(CancellationException cause){
        if(x()){
            return;
        }
        // A null cause is replaced by a c0_2 built from D() with no underlying cause.
        if(cause == null){
            cause = new c0_2(
                D(), null, this);
        }
        B(cause);
    }

    @Override
    public final void B(Throwable cause){
        CancellationException cancellation;
        if(cause instanceof CancellationException){
            cancellation = (CancellationException) cause;
        } else{
            cancellation = null;
        }
        // Any other throwable is wrapped in a c0_2 that keeps it as the cause, so U.i and A always
        // get a CancellationException.
        if(cancellation == null){
            cancellation = new c0_2(
                D(), cause, this);
        }
        U.i(true, cancellation);
        A(cancellation);
    }

    @Override
    public final Object f(Object value){
        return U.f(value);
    }

    @Override
    public final Object g(Object value, Continuation continuation){
        return U.g(value, continuation);
    }

    @Override
    public final void h0(boolean cancelled, Throwable error){
        // If U.i returns false and the coroutine was not cancelled, the error goes to A_2.m with T
        // instead.
        if(!U.i(false, error) && !cancelled){
            A_2.m(T, error);
        }
    }

    @Override
    public final void i0(Object value){
        // Normal completion passes null as the error.
        U.i(false, null);
    }

    public v_2(E2.h_2 context, h_2 channel){
        super(context, true);
        U = channel;
    }

    // Registers the handler once; if the close already happened, it is invoked right away.
    public final void k0(u_2 handler){
        h_2 channel = U;
        AtomicReferenceFieldUpdater updater = h_2.c0;
        do{
            Object self = updater.get(channel);
            // An empty slot takes the handler; if the compare-and-set fails, the loop reads the
            // slot again.
            if(self == null){
                if(updater.compareAndSet(channel, null, handler)){
                    return;
                }
            } else if(self == j_2.q){
                do{
                    if(updater.compareAndSet(channel, j_2.q, j_2.r)){
                        Object result = channel.n();
                        handler.g(result);
                        return;
                    }
                } while(updater.get(channel) == j_2.q);
            } else if(self == j_2.r){
                throw new IllegalStateException(
                    "Another handler was already registered and successfully invoked");
            } else{
                throw new IllegalStateException(
                    "Another handler is already registered: " + self);
            }
        } while(true);
    }
}
