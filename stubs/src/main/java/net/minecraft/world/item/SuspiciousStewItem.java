// Stand-in for Minecraft's SuspiciousStewItem; not part of the mod.
package net.minecraft.world.item;

public class SuspiciousStewItem extends Item {
    public SuspiciousStewItem(Properties properties) { super(properties); }
}
