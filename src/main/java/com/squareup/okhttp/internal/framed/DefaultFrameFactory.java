/*
 * Implements FrameFactory by handing each source or sink, with its client flag, to a newly made
 * Spdy3 for a reader or writer. It also builds one shared byte array at class load.
 */
package com.squareup.okhttp.internal.framed;

import com.squareup.okhttp.internal.Util;

import java.io.UnsupportedEncodingException;

import okio.BufferedSink;
import okio.BufferedSource;

/**
 * creates frame instance directly
 */
public final class DefaultFrameFactory implements FrameFactory {
  static final byte[] emptyBytes;

  static {
    try {
      emptyBytes = "".getBytes(Util.UTF_8.name());
    } catch (UnsupportedEncodingException e) {
      // Every Java platform must support UTF-8, so this branch is not expected to run.
      throw new AssertionError();
    }
  }

  @Override
  public FrameReader create(BufferedSource source, boolean client) {
    return new Spdy3().newReader(source, client);
  }

  @Override
  public FrameWriter create(BufferedSink sink, boolean client) {
    return new Spdy3().newWriter(sink, client);
  }
}
