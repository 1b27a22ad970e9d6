// Stand-in for Forge's CapabilityProvider (base of Entity); not part of the mod.
package net.minecraftforge.common.capabilities;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    private final Class<B> baseClass;
    private Map<ResourceLocation, ICapabilityProvider> caps = Map.of();
    private List<Runnable> listeners = List.of();
    private boolean valid = true;

    protected CapabilityProvider(Class<B> baseClass) {
        this.baseClass = baseClass;
    }

    @SuppressWarnings("unchecked")
    protected final void gatherCapabilities() {
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
        MinecraftForge.EVENT_BUS.post(event);
        caps = event.getCapabilities();
        listeners = event.getListeners();
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!valid) return LazyOptional.empty();
        for (ICapabilityProvider provider : caps.values()) {
            LazyOptional<T> result = provider.getCapability(cap, side);
            if (result != null && result.isPresent()) return result;
        }
        return LazyOptional.empty();
    }

    // Each serializable provider's NBT under its id.
    protected CompoundTag serializeCaps() {
        CompoundTag tag = new CompoundTag();
        caps.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable) tag.m_128365_(id.toString(), serializable.serializeNBT());
        });
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void deserializeCaps(CompoundTag tag) {
        caps.forEach((id, provider) -> {
            Tag data = tag.m_128423_(id.toString());
            if (data != null && provider instanceof INBTSerializable serializable) serializable.deserializeNBT(data);
        });
    }

    /**
     * Nothing here sets valid back, unlike Forge, whose reviveCaps re-enables capabilities.
     */
    public void invalidateCaps() {
        valid = false;
        listeners.forEach(Runnable::run);
    }
}
