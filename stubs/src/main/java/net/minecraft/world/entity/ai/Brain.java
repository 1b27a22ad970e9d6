// Stand-in for Minecraft's Brain; not part of the mod.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.schedule.Activity;

public class Brain<E extends LivingEntity> {
    /**
     * Any memory type is stored and read here, with no expiry; Minecraft's Brain ignores or
     * rejects unregistered types.
     */
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
    private Activity activity = Activity.IDLE;

    public <U> void m_21879_(MemoryModuleType<U> type, U value) {
        if (value == null) memories.remove(type); else memories.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <U> Optional<U> m_21952_(MemoryModuleType<U> type) { return Optional.ofNullable((U) memories.get(type)); }

    public void eraseMemory(MemoryModuleType<?> type) { memories.remove(type); }

    public boolean m_21954_(Activity activity) { return this.activity == activity; }

    public void setActiveActivityIfPossible(Activity activity) { this.activity = activity; }
}
