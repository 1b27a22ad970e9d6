// Stand-in for Townstead's DataPackLang; not part of the mod.
package com.aetherianartificer.townstead.data;

import java.util.Map;

public final class DataPackLang {
    private static final Map<String, String> EN_US = Map.of("townstead.calendar.format.long", "%2$s %1$s, Year %3$s",
            "townstead.calendar.month.1", "Thawmonth", "townstead.calendar.month.2", "Sunmonth",
            "townstead.calendar.month.3", "Harvestmonth", "townstead.calendar.month.4", "Frostmonth");

    /** The data-pack sidecar text for a key (English only here), or null. */
    public static String find(String key, String locale) {
        return EN_US.get(key);
    }
}
