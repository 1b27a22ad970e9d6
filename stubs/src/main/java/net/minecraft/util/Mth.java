// Stand-in for Minecraft's Mth; not part of the mod.
package net.minecraft.util;

import java.util.UUID;

public final class Mth {
    public static int m_14045_(int value, int min, int max) { return value < min ? min : Math.min(value, max); }

    public static UUID createInsecureUUID(RandomSource random) {
        long most = random.nextLong() & -61441L | 16384L;
        long least = random.nextLong() & 4611686018427387903L | Long.MIN_VALUE;
        return new UUID(most, least);
    }
}
