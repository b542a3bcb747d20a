package com.c.a.a.frame;

import com.rallanor.http.internal.Util;

import java.io.UnsupportedEncodingException;

/**
 * creates frame instance directly
 */
public final class DefaultFrameFactory implements FrameFactory {
  static final byte[] emptyBytes;

  static {
    try {
      emptyBytes = "".getBytes(Util.DEFAULT_CHARSET.name());
    } catch (UnsupportedEncodingException e) {
      throw new AssertionError();
    }
  }

  @Override
  public FrameReader create(streams.Source addressId, boolean flag) {
    return new DefaultFrameReader(addressId, flag);
  }

  @Override
  public FrameWriter create(streams.Sink childReferences, boolean valueView) {
    return new DefaultFrameWriter(childReferences, valueView);
  }
}
