package cn.dbaa.ylw.base

import android.app.Application
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xiangzi.libcommon.AppGlobals

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppGlobals.application = this
        // The share actions send through this API, registered once at start.
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false)
        wxApi.registerApp(WX_APP_ID)
    }

    companion object {
        /** The app id that the WeChat open platform gave this app: a placeholder, set the real one. */
        const val WX_APP_ID = "wx0000000000000000"

        private lateinit var wxApi: IWXAPI

        fun getWxApi(): IWXAPI = wxApi
    }
}
