/*
 * Round-trips two frames through one Buffer. The factory's writer encodes a data frame and a
 * window update into the buffer, and its reader decodes them back. A dynamic proxy records each
 * Handler callback as a string, so the order of the callbacks and their arguments can be compared.
 */
package com.squareup.okhttp.internal.framed;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DefaultFrameFactoryTest {

    @Test
    public void framesWrittenByTheWriterAreReadBackByTheReader() throws Exception {
        DefaultFrameFactory factory = new DefaultFrameFactory();
        Buffer wire = new Buffer();
        FrameWriter writer = factory.create((BufferedSink) wire, true);
        // The byte count 5 must equal the length of "hello". The flag true and stream id 3 are
        // expected back as the first two arguments of the handler's data call.
        writer.data(true, 3, new Buffer().writeUtf8("hello"), 5);
        writer.windowUpdate(3, 1024);
        // flush pushes the written frames into wire before the reader starts consuming the same
        // buffer.
        writer.flush();

        final List<String> seen = new ArrayList<>();
        FrameReader.Handler handler = (FrameReader.Handler) Proxy.newProxyInstance(
                FrameReader.Handler.class.getClassLoader(), new Class<?>[]{FrameReader.Handler.class},
                (proxy, method, args) -> {
                    // The data callback gets a source as its third argument and a length as its
                    // fourth. The handler reads exactly that many bytes; bytes left unread would
                    // stay in wire and fail the final size check.
                    if (method.getName().equals("data")) {
                        seen.add("data " + args[0] + " " + args[1] + " "
                                + ((BufferedSource) args[2]).readUtf8((Integer) args[3]));
                    } else {
                        // Any other callback, here only windowUpdate, is recorded by its name and
                        // its first two arguments.
                        seen.add(method.getName() + " " + args[0] + " " + args[1]);
                    }
                    return null;
                });
        FrameReader reader = factory.create((BufferedSource) wire, false);
        assertTrue(reader.nextFrame(handler));
        assertTrue(reader.nextFrame(handler));

        assertEquals("data true 3 hello", seen.get(0));
        assertEquals("windowUpdate 3 1024", seen.get(1));
        // An empty buffer shows that both frames were read with no bytes left over.
        assertEquals(0, wire.size());
    }
}
