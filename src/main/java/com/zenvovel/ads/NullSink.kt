/*
 * An okio Sink that discards what is written to it, with no timeout, flush or close work.
 */
package com.zenvovel.ads

import okio.Buffer
import okio.Sink
import okio.Timeout

internal class NullSink : Sink {

    // Overrides

    override fun timeout() = Timeout.NONE

    override fun close() { }

    override fun flush() { }

    override fun write(source: Buffer, byteCount: Long) = source.clear()

}
