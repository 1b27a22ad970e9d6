// Stand-in for Forge's FMLEnvironment; not part of the mod.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static final boolean production = false;
    // System property fml.dist: DEDICATED_SERVER, else CLIENT (single player).
    public static final Dist dist = "DEDICATED_SERVER".equals(System.getProperty("fml.dist")) ? Dist.DEDICATED_SERVER : Dist.CLIENT;
}
