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
      throw new AssertionError();
    }
  }

  @Override
  public FrameReader create(BufferedSource addressId, boolean flag) {
    return new Spdy3().newReader(addressId, flag);
  }

  @Override
  public FrameWriter create(BufferedSink childReferences, boolean valueView) {
    return new Spdy3().newWriter(childReferences, valueView);
  }
}
