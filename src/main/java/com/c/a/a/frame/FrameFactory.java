package com.c.a.a.frame;

import com.squareup.okhttp.internal.framed.FrameReader;
import com.squareup.okhttp.internal.framed.FrameWriter;

import okio.BufferedSink;
import okio.BufferedSource;

/**
 * Creates the readers and writers of one framing protocol.
 */
public interface FrameFactory {
  FrameReader create(BufferedSource source, boolean client);

  FrameWriter create(BufferedSink sink, boolean client);
}
