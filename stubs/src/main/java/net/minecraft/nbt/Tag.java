// Stand-in for Minecraft's NBT Tag; not part of the mod.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
