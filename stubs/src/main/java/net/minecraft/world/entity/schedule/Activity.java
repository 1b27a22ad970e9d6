// Stand-in for Minecraft's Activity; not part of the mod.
package net.minecraft.world.entity.schedule;

public class Activity {
    public static final Activity IDLE = new Activity("idle");
    public static final Activity f_37980_ = new Activity("work");
    public static final Activity REST = new Activity("rest");

    private final String name;

    public Activity(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
