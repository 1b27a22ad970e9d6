// Stand-in for Minecraft's Enemy; not part of the mod.
package net.minecraft.world.entity.monster;

public interface Enemy {}
