/*
 * Exposes okio's factory functions for files, paths, streams and sockets as methods of one object.
 * Each method passes its arguments straight to the matching extension or top-level function, so
 * callers that cannot use Kotlin extensions reach them by name.
 */
package okio

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.nio.file.OpenOption
import java.nio.file.Path

object _DeprecatedOkio {
    fun appendingSink(file: File): Sink = file.appendingSink()

    fun blackhole(): Sink = blackholeSink()

    fun buffer(sink: Sink): BufferedSink = sink.buffer()

    fun sink(file: File): Sink = file.sink()

    fun source(file: File): Source = file.source()

    fun buffer(source: Source): BufferedSource = source.buffer()

    fun sink(outputStream: OutputStream): Sink = outputStream.sink()

    fun source(inputStream: InputStream): Source = inputStream.source()

    /**
     * The Path overloads spread the vararg open options back into the extension call, and these
     * and the Socket overloads declare IOException for Java callers.
     */
    @Throws(IOException::class)
    fun sink(path: Path, vararg options: OpenOption): Sink = path.sink(*options)

    @Throws(IOException::class)
    fun source(path: Path, vararg options: OpenOption): Source = path.source(*options)

    @Throws(IOException::class)
    fun sink(socket: Socket): Sink = socket.sink()

    @Throws(IOException::class)
    fun source(socket: Socket): Source = socket.source()
}
