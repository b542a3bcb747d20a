package com.squareup.okhttp.internal.framed;

import okio.BufferedSink;
import okio.BufferedSource;

/**
 * Creates the readers and writers of one framing protocol.
 */
public interface FrameFactory {
  /**
   * client is true when this end is the client of the connection.
   */
  FrameReader create(BufferedSource source, boolean client);

  FrameWriter create(BufferedSink sink, boolean client);
}
