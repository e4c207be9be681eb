/*
 * Buffers writes to a wrapped stream in an array of at least 64 KiB borrowed from a Glide array
 * pool. Single-byte and array writes fill the buffer and push it to the wrapped stream each time
 * it fills. Flush and close drain any partial buffer first. Close then returns the array to the
 * pool and clears the field, so no write may follow close.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.OutputStream;

public final class BufferedPoolOutputStream extends OutputStream {

  public ArrayPool pool;
  public final OutputStream out;
  public byte[] buffer;
  public int count;

  public BufferedPoolOutputStream(OutputStream out, ArrayPool pool) {
    this.out = out;
    this.pool = pool;
    buffer = pool.get(64 * 1024, byte[].class);
  }

  @Override
  public void close() throws IOException {
    try {
      flush();
    } finally {
      // In a finally block so the wrapped stream is closed even when draining the buffer throws.
      out.close();
    }
    // The null check keeps a second close from returning the same array to the pool twice.
    if (buffer != null) {
      pool.put(buffer);
      buffer = null;
    }
  }

  @Override
  public void flush() throws IOException {
    if (count > 0) {
      out.write(buffer, 0, count);
      count = 0;
    }
    out.flush();
  }

  @Override
  public void write(int b) throws IOException {
    buffer[count++] = (byte) b;

    if (count == buffer.length && count > 0) {
      out.write(buffer, 0, count);
      count = 0;
    }
  }

  @Override
  public void write(byte[] b) throws IOException {
    write(b, 0, b.length);
  }

  @Override
  public void write(byte[] b, int off, int len) throws IOException {
    int currentCopied = 0;
    do {
      int remainingLength = len - currentCopied;
      int currentOffset = off + currentCopied;
      // A large write on an empty buffer skips copying. With a 65536-byte buffer, a 100000-byte
      // write goes straight to the wrapped stream. After a 10-byte write, the same call first
      // fills the buffer, flushes it, then loops.
      if (count == 0 && remainingLength >= buffer.length) {
        out.write(b, currentOffset, remainingLength);
        return;
      } else {
        int copyLength = Math.min(remainingLength, buffer.length - count);
        System.arraycopy(b, currentOffset, buffer, count, copyLength);
        count += copyLength;
        currentCopied += copyLength;

        if (count == buffer.length && count > 0) {
          out.write(buffer, 0, count);
          count = 0;
        }
      }
    } while (currentCopied < len);
  }
}
