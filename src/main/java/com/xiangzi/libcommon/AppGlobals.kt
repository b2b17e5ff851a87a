package com.xiangzi.libcommon

import android.app.Application

object AppGlobals {
    /** The running Application, set by it when it starts. */
    lateinit var application: Application
}
