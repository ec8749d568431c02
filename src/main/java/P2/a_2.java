/*
 * A function of no arguments, called through a(); it is also a kotlin Function0.
 */
package P2;

import kotlin.jvm.functions.Function0;

public interface a_2 extends Function0 {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
