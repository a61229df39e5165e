package image.loader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Passes calls through to the wrapped buffered stream and keeps a byte counter against a declared
 * length.
 */
public final class LengthLimitedInputStream extends InputStream {
   public final BufferedInputStream stream;
   public final long length;

   public long bytesRead;

   public LengthLimitedInputStream(BufferedInputStream stream, long length) {
      this.stream = stream;
      this.length = length;
   }

   @Override
   public synchronized int available() {
      // Remaining count, cast to int. For example, a length of 1000 with 300 counted gives 700.
      return (int) (length - bytesRead);
   }

   @Override
   public void close() throws IOException {
      stream.close();
   }

   @Override
   public void mark(int readLimit) {
      bytesRead = readLimit;
      stream.mark(readLimit);
   }

   @Override
   public int read() throws IOException {
      ++bytesRead;
      return stream.read();
   }

   @Override
   public int read(byte[] buffer) throws IOException {
      return read(buffer, 0, buffer.length);
   }

   @Override
   public int read(byte[] buffer, int offset, int length) throws IOException {
      bytesRead += length;
      return stream.read(buffer, offset, length);
   }

   @Override
   public synchronized void reset() throws IOException {
      // Zeroing the counter makes available() report the full length again.
      bytesRead = 0;
      stream.reset();
   }

   @Override
   public long skip(long n) throws IOException {
      bytesRead += n;
      return stream.skip(n);
   }
}
