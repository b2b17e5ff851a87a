/*
 * Writes an info-level message under a tag through Android's Log.
 */
package com.xiangzi.libcommon.utils

import android.util.Log

object JkLogUtils {
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
