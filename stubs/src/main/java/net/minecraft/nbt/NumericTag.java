// Stand-in for Minecraft's NumericTag; not part of the mod.
package net.minecraft.nbt;

/** An immutable number tag; subclasses fix the id and the SNBT suffix. */
public abstract class NumericTag implements Tag {
    private final Number data;
    private final byte id;
    private final String suffix;

    NumericTag(Number data, byte id, String suffix) {
        this.data = data;
        this.id = id;
        this.suffix = suffix;
    }

    public byte getId() {
        return id;
    }

    public NumericTag copy() {
        return this;
    }

    public Number getAsNumber() {
        return data;
    }

    public int getAsInt() {
        return data.intValue();
    }

    public long getAsLong() {
        return data.longValue();
    }

    public double getAsDouble() {
        return data.doubleValue();
    }

    public byte getAsByte() {
        return data.byteValue();
    }

    public String getAsString() {
        return data + suffix;
    }

    @Override
    public String toString() {
        return getAsString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag n && n.id == id && n.data.equals(data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }
}
