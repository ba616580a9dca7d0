/*
 * Stream helpers that copy an InputStream into an OutputStream through a byte buffer, read a whole
 * stream into a byte array capped at Integer.MAX_VALUE bytes, and write an optional array. copy
 * and copyWithBufferSize allocate a new buffer on each call and end in copyWithBuffer, which runs
 * the read/write loop. copyLimited and toByteArray build on copy. The class also holds separator
 * constants and per-thread 8192-element buffers.
 */
package app.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import org.apache.commons.io.StandardLineSeparator;
import org.apache.commons.io.output.ByteArrayOutputStream;
import org.apache.commons.io.output.ThresholdingOutputStream;

public class IoUtils {
    public static final char FILE_SEPARATOR = File.separatorChar;
    public static final byte[] EMPTY_BYTES = new byte[0];

    @Deprecated
    public static final String LINE_SEPARATOR = System.lineSeparator();
    public static final String LF = StandardLineSeparator.LF.getString();
    public static final String CRLF = StandardLineSeparator.CRLF.getString();
    /**
     * Each thread gets its own 8192-byte array the first time it calls get(), so threads never
     * share one buffer.
     */
    private static final ThreadLocal<byte[]> BYTE_BUFFER = ThreadLocal.withInitial(IoUtils::newByteBuffer);
    private static final ThreadLocal<char[]> CHAR_BUFFER = ThreadLocal.withInitial(IoUtils::newCharBuffer);

    public static byte[] newByteBuffer() {
        return newByteArray(8192);
    }

    public static byte[] newByteArray(int size) {
        return new byte[size];
    }

    private static char[] newCharBuffer() {
        return newCharArray(8192);
    }

    private static char[] newCharArray(int size) {
        return new char[size];
    }

    /**
     * The whole stream is copied first and the count is converted afterwards, so a count above
     * Integer.MAX_VALUE, such as 3,000,000,000 bytes, gives -1 even though every byte was written.
     */
    public static int copyLimited(final InputStream src, final OutputStream dest) throws IOException {
        long copy = copy(src, dest);
        if (copy > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) copy;
    }

    /**
     * bufferSize caps how many bytes each read may take.
     */
    public static long copyWithBufferSize(final InputStream src, final OutputStream dest, int bufferSize) throws IOException {
        return copyWithBuffer(src, dest, newByteArray(bufferSize));
    }

    public static long copy(final InputStream src, final OutputStream dest) throws IOException {
        return copyWithBufferSize(src, dest, 8 * 1024);
    }

    public static long copyWithBuffer(final InputStream inputStream, final OutputStream outputStream, byte[] buffer) throws IOException {
        Objects.requireNonNull(inputStream, "inputStream");
        Objects.requireNonNull(outputStream, "outputStream");
        long count = 0;
        int n;
        // Reads until read returns -1 at end of stream. Each chunk of n bytes is written before
        // the next read, so the output keeps the input order and count is the sum of every n.
        while (-1 != (n = inputStream.read(buffer))) {
            outputStream.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    /**
     * Threshold callback for toByteArray. It ignores its stream argument and turns crossing the
     * threshold into an IllegalArgumentException.
     */
    private static void throwTooLarge(ThresholdingOutputStream l) throws IOException {
        throw new IllegalArgumentException(String.format("Cannot read more than %,d into a byte array", Integer.MAX_VALUE));
    }

    public static byte[] toByteArray(final InputStream inputStream) throws IOException {
        try (ByteArrayOutputStream out = new ByteArrayOutputStream();
            ThresholdingOutputStream limited = new ThresholdingOutputStream(Integer.MAX_VALUE, IoUtils::throwTooLarge, (loss) -> out)) {
            copyLimited(inputStream, limited);
            // try-with-resources closes both streams after the array is taken. The input stream is
            // not in that block and stays open for the caller.
            return out.toByteArray();
        }
    }

    public static void write(final byte[] array, final OutputStream outputStream) throws IOException {
        // A null array is ignored without error.
        if (array != null) {
            outputStream.write(array);
        }
    }

}
