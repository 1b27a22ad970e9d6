// Stand-in for Minecraft's NumericTag; not part of the mod.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    private final Number data;
    private final String suffix;

    NumericTag(Number data, String suffix) {
        this.data = data;
        this.suffix = suffix;
    }

    public NumericTag copy() { return this; }

    public Number getAsNumber() { return data; }

    public int getAsInt() { return data.intValue(); }

    public long getAsLong() { return data.longValue(); }

    public double getAsDouble() { return data.doubleValue(); }

    @Override
    public String toString() { return data + suffix; }

    @Override
    public boolean equals(Object o) { return o instanceof NumericTag n && n.data.equals(data); }

    @Override
    public int hashCode() { return data.hashCode(); }
}
