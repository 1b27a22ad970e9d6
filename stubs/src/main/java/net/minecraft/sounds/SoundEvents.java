// Stand-in for Minecraft's SoundEvents; not part of the mod.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * These events are built unregistered, unlike vanilla, which registers each in the sound event
 * registry.
 */
public final class SoundEvents {
    public static final SoundEvent f_11724_ = sound("block.barrel.close");
    public static final SoundEvent f_11725_ = sound("block.barrel.open");
    public static final SoundEvent f_11747_ = sound("block.chest.close");
    public static final SoundEvent f_11749_ = sound("block.chest.open");
    public static final SoundEvent f_11912_ = sound("entity.generic.eat");
    public static final SoundEvent f_12019_ = sound("entity.item.pickup");

    private static SoundEvent sound(String id) { return new SoundEvent(new ResourceLocation(id)); }
}
