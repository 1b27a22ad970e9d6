// Stand-in for Minecraft's FriendlyByteBuf; not part of the mod.
package net.minecraft.network;

import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.SwappedByteBuf;
import net.minecraft.network.chat.Component;

// Netty's WrappedByteBuf is package-private; swapping the little-endian view back gives the source's own order.
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends SwappedByteBuf {
    private static final int MAX_COMPONENT_LENGTH = 262144;

    public FriendlyByteBuf(ByteBuf source) { super(source.order(ByteOrder.LITTLE_ENDIAN)); }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & -128) != 0) {
            writeByte(value & 127 | 128);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = readByte();
            value |= (b & 127) << shift;
            if ((b & 128) == 0) return value;
        }
    }

    public FriendlyByteBuf writeUtf(String s, int maxLength) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        // Minecraft throws Netty's EncoderException for an oversized string, not
        // IllegalStateException.
        if (s.length() > maxLength || bytes.length > maxLength * 3) throw new IllegalStateException("String too big");
        m_130130_(bytes.length);
        writeBytes(bytes);
        return this;
    }

    public String readUtf(int maxLength) {
        int length = m_130242_();
        if (length < 0 || length > maxLength * 3 || length > readableBytes())
            throw new IllegalStateException("The received encoded string buffer length is not valid: " + length);
        // Only the byte count is checked; Minecraft also throws DecoderException when the decoded
        // string has more than maxLength characters.
        return readCharSequence(length, StandardCharsets.UTF_8).toString();
    }

    public FriendlyByteBuf m_130083_(Component component) {
        return writeUtf(Component.Serializer.m_130703_(component), MAX_COMPONENT_LENGTH);
    }

    public Component m_130238_() { return Component.Serializer.fromJson(readUtf(MAX_COMPONENT_LENGTH)); }
}
