// Stand-in for the LogDNA Android client (com.mazenrashed.logdnaandroidclient): the log service
// can't be had here, so it keeps the lines it was given.
package com.mazenrashed.logdnaandroidclient

import com.mazenrashed.logdnaandroidclient.models.Line
import java.util.Collections

object LogDna {
    val lines: MutableList<Line> = Collections.synchronizedList(ArrayList())

    fun log(line: Line) {
        lines.add(line)
    }
}
