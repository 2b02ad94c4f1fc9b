package me.ele.configmanager

import me.ele.testing.Local
import org.json.JSONObject

/**
 * Serves the online config from this machine, for the SDKs that are steered by it.
 */
object LocalConfig {
    /**
     * Points both environments at a local config server answering with [sdkData] as the SDKs'
     * global config, and waits until the app has fetched Gandalf's part of it.
     */
    fun serve(sdkData: JSONObject): Local {
        val gandalf = sdkData.optJSONObject(RegisteredSdk.GANDALF.sdkName)?.toString()
        val body = JSONObject().put("code", 200).put("sdkData", sdkData.toString()).put("data", JSONObject()).toString()
        val local = Local { Local.json(body) }
        ConfigEnv.PRODUCTION.setUrl(local.url("/appconfig"))
        ConfigEnv.TESTING.setUrl(local.url("/appconfig"))
        Local.await(what = "the online config") {
            if (local.requests.isEmpty()) ConfigManager.update()
            local.requests.isNotEmpty() && ConfigManager.getInstance().getSdkConfig(RegisteredSdk.GANDALF, true).jsonObject?.toString() == gandalf
        }
        return local
    }
}
