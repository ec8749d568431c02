package collections;

import java.util.Collections;
import java.util.List;

public final class ListUtils {
    public static List toReadOnly(List list) {
        return Collections.unmodifiableList(list);
    }
}
