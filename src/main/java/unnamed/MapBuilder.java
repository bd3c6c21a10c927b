package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapBuilder {
    private MapBuilder() {
    }

    /** A map of the pairs in their order; a later pair with the same key wins. */
    public static Map<Object, Object> mapOf(Pair[] pairs) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (Pair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
