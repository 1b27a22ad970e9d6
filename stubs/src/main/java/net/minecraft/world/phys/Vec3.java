// Stand-in for Minecraft's Vec3; not part of the mod.
package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;

public class Vec3 {
    public final double f_82479_;
    public final double y;
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.y = y;
        this.f_82481_ = z;
    }

    public static Vec3 m_82512_(Vec3i pos) { return new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5); }

    public double m_82557_(Vec3 other) {
        double dx = other.f_82479_ - f_82479_, dy = other.y - y, dz = other.f_82481_ - f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceTo(Vec3 other) { return Math.sqrt(m_82557_(other)); }

    @Override
    public String toString() { return "(" + f_82479_ + ", " + y + ", " + f_82481_ + ")"; }
}
