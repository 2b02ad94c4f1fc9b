/*
 * Reads PNG chunks one at a time from a stream. The first readBlock call verifies the eight-byte
 * signature. Each call then reads a chunk's length, type, data and CRC as big-endian values and
 * checks a CRC32 over the type and data. It returns null when the stream ends cleanly at a chunk
 * boundary. close closes the underlying source.
 */
package me.ele.util;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

import okio.BufferedSource;
import okio.Okio;

public class MTPngReader implements Closeable {

    /**
     * Compared with the first eight bytes of the stream read as one big-endian long.
     */
    private static final long SIGNATURE = 0x89504e470d0a1a0aL;

    private BufferedSource source;
    private boolean headerChecked = false;

    public MTPngReader(BufferedSource source) {
        this.source = source;
    }

    public MTPngReader(InputStream is) {
        this(Okio.buffer(Okio.source(is)));
    }

    public ChunkBlock readBlock() throws IOException {
        // The header is checked lazily, only on the first call.
        if (!headerChecked) {
            headerChecked = true;
            checkHeader();
        }

        // A null result means the stream ended exactly between chunks; a stream ending inside a
        // chunk raises an IOException instead.
        if (source.exhausted()) {
            return null;
        }

        int length;
        int type;
        byte[] data;
        int crc;

        try {
            length = this.source.readInt();
            type = this.source.readInt();
            // length comes straight from the stream and sizes this read; a negative one is a
            // format error too.
            data = this.source.readByteArray(length);
            crc = this.source.readInt();
        } catch (EOFException | IllegalArgumentException e) {
            throw new IOException("Png chunk format is illegal", e);
        }

        // The CRC covers the four type bytes, in big-endian order, plus the data, but not the
        // length field.
        CRC32 crc32 = new CRC32();
        // chunk type
        crc32.update(new byte[]{
                (byte) (type >> 24),
                (byte) (type >> 16),
                (byte) (type >> 8),
                (byte) (type)
        });
        // chunk data
        crc32.update(data);

        // getValue returns the unsigned 32-bit CRC inside a long. The int cast makes it comparable
        // with the signed value read from the stream; for example, 0xFFFFFFFFL becomes -1.
        if (((int) crc32.getValue()) != crc) {
            throw new IOException("CRC check failed, computed: 0x" + Integer.toHexString((int) crc32.getValue()) + ", read: 0x" + Integer.toHexString(crc));
        }

        return new ChunkBlock(type, data);
    }

    private void checkHeader() throws IOException {
        long signature = source.readLong();
        if (signature != SIGNATURE) {
            throw new IOException("PNG header is expected, but is " + Long.toHexString(signature));
        }
    }

    @Override
    public void close() throws IOException {
        this.source.close();
    }

    /**
     * Holds a chunk's raw type as a big-endian int together with its unvalidated data bytes.
     */
    public static class ChunkBlock {
        public int type;
        public byte[] data;

        public ChunkBlock(int type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }
}
