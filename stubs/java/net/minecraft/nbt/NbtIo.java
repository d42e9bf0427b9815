// Stand-in for Minecraft's NbtIo: own small implementation of the binary NBT format.
package net.minecraft.nbt;

import java.io.*;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private static final int MAX_DEPTH = 512;

    private NbtIo() {}

    public static void writeCompressed(CompoundTag tag, OutputStream out) throws IOException {
        try (DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)))) {
            write(tag, data);
        }
    }

    public static CompoundTag readCompressed(InputStream in) throws IOException {
        try (DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)))) {
            return read(data);
        }
    }

    public static void writeCompressed(CompoundTag tag, File file) throws IOException { writeCompressed(tag, new FileOutputStream(file)); }

    public static CompoundTag readCompressed(File file) throws IOException { return readCompressed(new FileInputStream(file)); }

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
        return (CompoundTag) readPayload(id, in, 0);
    }

    public static Tag readPayload(byte id, DataInput in, int depth) throws IOException {
        if (depth > MAX_DEPTH) throw new IOException("NBT nested too deeply");
        return switch (id) {
            case Tag.END -> EndTag.INSTANCE;
            case Tag.BYTE -> ByteTag.valueOf(in.readByte());
            case Tag.SHORT -> ShortTag.valueOf(in.readShort());
            case Tag.INT -> IntTag.valueOf(in.readInt());
            case Tag.LONG -> LongTag.valueOf(in.readLong());
            case Tag.FLOAT -> FloatTag.valueOf(in.readFloat());
            case Tag.DOUBLE -> DoubleTag.valueOf(in.readDouble());
            case Tag.STRING -> StringTag.valueOf(in.readUTF());
            case Tag.BYTE_ARRAY -> {
                byte[] a = new byte[length(in)];
                in.readFully(a);
                yield new ByteArrayTag(a);
            }
            case Tag.INT_ARRAY -> {
                int[] a = new int[length(in)];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                yield new IntArrayTag(a);
            }
            case Tag.LONG_ARRAY -> {
                long[] a = new long[length(in)];
                for (int i = 0; i < a.length; i++) a[i] = in.readLong();
                yield new LongArrayTag(a);
            }
            case Tag.LIST -> {
                byte type = in.readByte();
                ListTag list = new ListTag();
                for (int i = 0, n = length(in); i < n; i++) list.add(readPayload(type, in, depth + 1));
                yield list;
            }
            case Tag.COMPOUND -> {
                CompoundTag tag = new CompoundTag();
                for (byte t; (t = in.readByte()) != Tag.END; ) tag.m_128365_(in.readUTF(), readPayload(t, in, depth + 1));
                yield tag;
            }
            default -> throw new IOException("Unknown tag type " + id);
        };
    }

    private static int length(DataInput in) throws IOException {
        int n = in.readInt();
        if (n < 0 || n > 64 * 1024 * 1024) throw new IOException("Bad NBT length " + n);
        return n;
    }
}
