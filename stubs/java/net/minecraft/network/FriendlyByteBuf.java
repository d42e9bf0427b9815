// Stand-in for Minecraft's FriendlyByteBuf: own small implementation on top of a netty derived buffer.
package net.minecraft.network;

import io.netty.buffer.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

import javax.annotation.Nullable;
import java.io.IOException;
import java.util.UUID;

// Shares the source's bytes (and grows it) but keeps its own reader/writer indexes.
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    /**
     * Minecraft's FriendlyByteBuf forwards every call to the source, so its reads and writes move
     * the source's indexes. Here the source's indexes stay where they were.
     */
    public FriendlyByteBuf(ByteBuf source) { super(source); }

    public FriendlyByteBuf m_130077_(UUID uuid) {   // writeUUID
        writeLong(uuid.getMostSignificantBits());
        writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public UUID m_130259_() { return new UUID(readLong(), readLong()); }   // readUUID

    public FriendlyByteBuf m_130079_(@Nullable CompoundTag tag) {   // writeNbt; null -> single END byte
        if (tag == null) {
            writeByte(0);
            return this;
        }
        try {
            NbtIo.write(tag, new ByteBufOutputStream(this));
        } catch (IOException e) {
            throw new IllegalStateException("Failed to write NBT", e);
        }
        return this;
    }

    @Nullable
    public CompoundTag m_130260_() {   // readNbt
        int start = readerIndex();
        if (readByte() == 0) return null;
        readerIndex(start);
        try {
            // No size limit applies here, unlike Minecraft's readNbt, which caps the tag at
            // 2097152 bytes through an NbtAccounter.
            return NbtIo.read(new ByteBufInputStream(this));
        } catch (IOException e) {
            throw new IllegalStateException("Failed to read NBT", e);
        }
    }

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    // Copy of the readable bytes (readerIndex..writerIndex); indexes unchanged.
    public byte[] toByteArray() {
        byte[] bytes = new byte[readableBytes()];
        getBytes(readerIndex(), bytes);
        return bytes;
    }
}
