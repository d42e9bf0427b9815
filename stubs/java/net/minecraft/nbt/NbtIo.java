// Stand-in for Minecraft's NbtIo: own small implementation of the binary NBT format (the tag types the stand-in has).
package net.minecraft.nbt;

import java.io.*;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private NbtIo() {}

    public static void writeCompressed(CompoundTag tag, File file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(file))))) {
            write(tag, out);
        }
    }

    public static CompoundTag readCompressed(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new FileInputStream(file))))) {
            return read(in);
        }
    }

    // Root: type byte, empty name, payload.
    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(Tag.COMPOUND);
        out.writeUTF("");
        tag.write(out);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        byte id = in.readByte();
        if (id != Tag.COMPOUND) throw new IOException("Root tag must be a compound tag, got type " + id);
        in.readUTF();
        return (CompoundTag) readPayload(id, in);
    }

    private static Tag readPayload(byte id, DataInput in) throws IOException {
        return switch (id) {
            case Tag.BYTE -> ByteTag.valueOf(in.readByte());
            case Tag.SHORT -> ShortTag.valueOf(in.readShort());
            case Tag.INT -> IntTag.valueOf(in.readInt());
            case Tag.LONG -> LongTag.valueOf(in.readLong());
            case Tag.FLOAT -> FloatTag.valueOf(in.readFloat());
            case Tag.DOUBLE -> DoubleTag.valueOf(in.readDouble());
            case Tag.STRING -> StringTag.valueOf(in.readUTF());
            case Tag.INT_ARRAY -> {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                yield new IntArrayTag(a);
            }
            case Tag.LIST -> {
                byte type = in.readByte();
                ListTag list = new ListTag();
                for (int i = in.readInt(); i > 0; i--) list.add(readPayload(type, in));
                yield list;
            }
            case Tag.COMPOUND -> {
                CompoundTag tag = new CompoundTag();
                for (byte t; (t = in.readByte()) != Tag.END; ) tag.m_128365_(in.readUTF(), readPayload(t, in));
                yield tag;
            }
            // Byte arrays (type 7) and long arrays (type 12) fail here with this IOException,
            // while Minecraft's NbtIo reads both.
            default -> throw new IOException("Unknown tag type " + id);
        };
    }
}
