// Stand-in for Minecraft's UUIDUtil; not part of the mod.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Arrays;
import java.util.UUID;

public final class UUIDUtil {
    public static final Codec<UUID> f_235867_ = Codec.INT_STREAM.comapFlatMap(stream -> {
        int[] a = stream.toArray();
        return a.length == 4 ? DataResult.success(uuidFromIntArray(a))
                : DataResult.error(() -> "Input is not a list of 4 elements but " + a.length);
    }, uuid -> Arrays.stream(uuidToIntArray(uuid)));
    public static final Codec<UUID> f_260719_ = Codec.STRING.comapFlatMap(s -> {
        try {
            return DataResult.success(UUID.fromString(s));
        } catch (IllegalArgumentException e) {
            return DataResult.error(() -> "Invalid UUID " + s + ": " + e.getMessage());
        }
    }, UUID::toString);

    public static UUID uuidFromIntArray(int[] a) {
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public static int[] uuidToIntArray(UUID uuid) {
        long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
        return new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least};
    }
}
