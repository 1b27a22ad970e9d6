// Stand-in for Minecraft's RandomSource; not part of the mod.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    boolean m_188499_();

    float m_188501_();

    int m_188503_(int bound);

    long nextLong();

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            public boolean m_188499_() { return random.nextBoolean(); }
            public float m_188501_() { return random.nextFloat(); }
            public int m_188503_(int bound) { return random.nextInt(bound); }
            public long nextLong() { return random.nextLong(); }
        };
    }
}
