// Stand-in for the LogDNA Android client's log line model.
package com.mazenrashed.logdnaandroidclient.models

class Line(val line: String?, val level: String?) {
    class Builder {
        private var line: String? = null
        private var level: String? = null

        fun setLine(line: String?) = apply { this.line = line }
        fun setLevel(level: String?) = apply { this.level = level }
        fun build() = Line(line, level)
    }
}
