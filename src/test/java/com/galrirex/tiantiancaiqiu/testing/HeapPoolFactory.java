/*
 * A PoolFactory built on a default PoolConfig that overrides only the byte-buffer factory, always
 * returning one HeapFactory. HeapFactory makes HeapBuffers over plain byte arrays. A buffer is
 * made either directly from a size or an array, or by streaming bytes through a HeapOut. HeapOut
 * gathers writes in a ByteArrayOutputStream and snapshots them into a HeapBuffer on
 * toByteBuffer().
 */
package com.galrirex.tiantiancaiqiu.testing;

import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.imagepipeline.memory.PooledByteBufferFactory;
import com.facebook.imagepipeline.memory.PooledByteBufferOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Fresco 0.x keeps encoded image bytes in NativeMemoryChunk (libimagepipeline.so, an Android
 * library the JVM can't load). This PoolFactory hands out Java-heap buffers instead, so images
 * fetched under Robolectric decode (on API 21+ Fresco decodes with BitmapFactory).
 */
public class HeapPoolFactory extends PoolFactory {
  private final PooledByteBufferFactory factory = new HeapFactory();

  public HeapPoolFactory() { super(PoolConfig.newBuilder().build()); }

  @Override public PooledByteBufferFactory getPooledByteBufferFactory() { return factory; }

  static final class HeapFactory implements PooledByteBufferFactory {
    /**
     * A zero-filled buffer of exactly size bytes.
     */
    @Override public PooledByteBuffer newByteBuffer(int size) { return new HeapBuffer(new byte[size], size); }
    /**
     * The capacity hint is ignored; 0 is passed only to pick the overload.
     */
    @Override public PooledByteBuffer newByteBuffer(InputStream in) throws IOException { return newByteBuffer(in, 0); }
    /**
     * The array is cloned, so later changes to the caller's array do not reach the buffer.
     */
    @Override public PooledByteBuffer newByteBuffer(byte[] bytes) { return new HeapBuffer(bytes.clone(), bytes.length); }
    @Override public PooledByteBuffer newByteBuffer(InputStream in, int initialCapacity) throws IOException {
      HeapOut out = new HeapOut();
      // Reads in 16 KB chunks until -1. For example, a 40000-byte stream arrives as 16384 + 16384
      // + 7232.
      byte[] buf = new byte[16384];
      for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
      return out.toByteBuffer();
    }
    @Override public PooledByteBufferOutputStream newOutputStream() { return new HeapOut(); }
    @Override public PooledByteBufferOutputStream newOutputStream(int initialCapacity) { return new HeapOut(); }
  }

  static final class HeapBuffer implements PooledByteBuffer {
    /**
     * size equals data.length in every buffer made here.
     */
    private final byte[] data; private final int size; private boolean closed;
    HeapBuffer(byte[] data, int size) { this.data = data; this.size = size; }
    @Override public int size() { return size; }
    /**
     * An offset past the end throws the array's own index exception.
     */
    @Override public byte read(int offset) { return data[offset]; }
    @Override public void read(int offset, byte[] buffer, int bufferOffset, int length) {
      System.arraycopy(data, offset, buffer, bufferOffset, length);
    }
    /**
     * No native memory stands behind a heap array, so Fresco code that asks for a pointer fails
     * here.
     */
    @Override public long getNativePtr() { throw new UnsupportedOperationException("heap buffer"); }
    @Override public void close() { closed = true; }
    @Override public boolean isClosed() { return closed; }
  }

  static final class HeapOut extends PooledByteBufferOutputStream {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    @Override public void write(int b) { bytes.write(b); }
    @Override public void write(byte[] b, int off, int len) { bytes.write(b, off, len); }
    /**
     * toByteArray() copies, so writes after this call do not change the returned buffer.
     */
    @Override public PooledByteBuffer toByteBuffer() { byte[] b = bytes.toByteArray(); return new HeapBuffer(b, b.length); }
    @Override public int size() { return bytes.size(); }
  }
}
