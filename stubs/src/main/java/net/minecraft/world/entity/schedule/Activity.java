// Stand-in for Minecraft's Activity; not part of the mod.
package net.minecraft.world.entity.schedule;

public record Activity(String name) {
    public static final Activity IDLE = new Activity("idle");
    public static final Activity f_37980_ = new Activity("work");
}
