package net.cylatra.mcafamilylife.compat;

import net.minecraftforge.fml.ModList;

/**
 * Detection for the optional mods Family Life builds ties with when they are present.
 */
public final class Compat {

    public static final String TOWNSTEAD = "townstead";

    public static final String SERENE_SEASONS = "sereneseasons";
    public static final String ECLIPTIC_SEASONS = "eclipticseasons";

    private Compat() {}

    public static boolean isLoaded(String modId) {
        ModList mods = ModList.get();
        // Before the mod list exists, every mod reads as not loaded rather than throwing.
        return mods != null && mods.isLoaded(modId);
    }

    /**
     * Whether Townstead, whose calendar and villager birthdays Family Life can read, is loaded.
     */
    public static boolean townstead() {
        return isLoaded(TOWNSTEAD);
    }
}
