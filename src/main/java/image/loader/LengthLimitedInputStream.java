/*
 * Wraps a BufferedInputStream and counts the bytes taken from it, so available() reports how much
 * of a declared length remains rather than what the buffer holds. Each read and skip passes
 * straight to the wrapped stream and then adds to bytesRead. mark records the count, and reset
 * restores it.
 */
package image.loader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LengthLimitedInputStream extends InputStream {
   public final BufferedInputStream stream;
   public final long length;

   public long bytesRead;
   private long markPosition;

   public LengthLimitedInputStream(BufferedInputStream stream, long length) {
      this.stream = stream;
      this.length = length;
   }

   @Override
   public synchronized int available() {
      // With length 100 after 30 bytes read this reports 70; the long difference is narrowed to
      // int.
      return (int) (length - bytesRead);
   }

   @Override
   public void close() throws IOException {
      stream.close();
   }

   @Override
   public void mark(int readLimit) {
      // Saves the count alongside the wrapped stream's mark.
      markPosition = bytesRead;
      stream.mark(readLimit);
   }

   @Override
   public int read() throws IOException {
      int result = stream.read();
      // End of stream gives -1, which must not count as a byte.
      if (result >= 0) {
         ++bytesRead;
      }
      return result;
   }

   @Override
   public int read(byte[] buffer) throws IOException {
      return read(buffer, 0, buffer.length);
   }

   @Override
   public int read(byte[] buffer, int offset, int length) throws IOException {
      int result = stream.read(buffer, offset, length);
      // A -1 at end of stream, or 0 for a zero-length request, leaves the count unchanged.
      if (result > 0) {
         bytesRead += result;
      }
      return result;
   }

   @Override
   public synchronized void reset() throws IOException {
      // Restoring the counter to the marked position keeps available() in step with the stream.
      bytesRead = markPosition;
      stream.reset();
   }

   @Override
   public long skip(long n) throws IOException {
      long skipped = stream.skip(n);
      // Counts only what the wrapped stream reports as skipped, which may be fewer than n.
      bytesRead += skipped;
      return skipped;
   }
}
