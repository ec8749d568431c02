/*
 * Stand-in for the Flutter embedding's fragment activity (not available here): on create it makes
 * a delegate holding a new engine and hands the engine to d(), where a subclass configures it.
 * No Dart code runs; callers reach the engine's channels through getEngine().
 */
package j2;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import k2.c_2;

public class n_2 extends FragmentActivity {
    public m_2 q0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        q0 = new m_2(new c_2());
        d(q0.S0);
    }

    /** Configures the engine; the Flutter activity itself adds nothing. */
    public void d(c_2 flutterEngine) {
    }

    public c_2 getEngine() {
        return q0 == null ? null : q0.S0;
    }
}
