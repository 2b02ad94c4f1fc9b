/*
 * Sets up the Android application process and hosts React Native. onCreate fills the companion's
 * shared fields and starts several SDKs, while the nested host builds the React instance manager
 * and registers itself as its listener. When a React context is ready, the host calls back into
 * onReactInitialized, which caches the ReactRuntime module and builds networking, so retrofit and
 * runtime can only be used after that callback. The host's package list is the app's own packages
 * plus MainReactPackage and NavigationReactPackage when they are absent.
 */
package me.ele.teemo

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.support.multidex.MultiDex
import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.network.NetworkingModule
import com.facebook.react.shell.MainReactPackage
import com.github.xinthink.rnmk.ReactMaterialKitPackage
import com.smixx.fabric.FabricPackage
import me.ele.configmanager.ConfigEnv
import me.ele.configmanager.ConfigManager
import me.ele.dogger.Doge
import me.ele.dogger.DogeConfig
import me.ele.dogger.lancet.DogeRequestInterceptor
import me.ele.foundation.Foundation
import me.ele.gandalf.Gandalf
import me.ele.poll.lib.PollManager
import me.ele.teemo.data.ApiInterceptor
import me.ele.teemo.picture.RNImagePickerPackage
import me.ele.teemo.react.AppReactPackage
import me.ele.teemo.react.ReactRuntime
import me.ele.teemo.react.navigation.NavigationReactPackage
import me.ele.teemo.react.navigation.ReactActivityRegistry
import me.ele.teemo.react.navigation.ReactInstanceGuard
import me.ele.upgrademanager.Mount
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

class TeemoApplication : Application(), ReactApplication {

    /**
     * Process-wide handles assigned in onCreate and onReactInitialized; reading any of these
     * lateinit fields before it is assigned throws UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var instance: TeemoApplication

        lateinit var res: Resources

        lateinit var retrofit: Retrofit

        lateinit var runtime: ReactRuntime
    }


    // ReactNative

    private val reactHost: ReactNativeHostImpl by lazy {
        ReactNativeHostImpl(this)
    }

    /**
     * Built lazily over reactHost, so the guard and getReactNativeHost share one host instance;
     * first access happens at the registration in onCreate.
     */
    private val reactInstanceGuard: ReactInstanceGuard by lazy {
        ReactInstanceGuard(reactHost)
    }


    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs in attachBaseContext, before onCreate, so classes from secondary dex files resolve
        // for all later setup.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // instance and res are assigned before any SDK init so code reached from those calls can
        // already read them.
        instance = this;
        res = resources
        Foundation.init(this)

        initUpgradeManager()

        registerActivityLifecycleCallbacks(reactInstanceGuard)
        registerActivityLifecycleCallbacks(ReactActivityRegistry)

        setDoge()
        setUpGandalf()
        setConfig()

    }

    private fun setConfig() {
        ConfigManager.init()
        ConfigManager.setEnv(ConfigEnv.PRODUCTION)
        ConfigManager.update()
    }

    private fun setDoge() {
        PollManager.init(this)
        PollManager.getInstance().start(30000)
        //logger sdk
        val config = DogeConfig.Builder(this).isDogeHostDebug(false).deviceId(Build.SERIAL).enableLog(false).cipherKey("CIPHER_KEY_PLACEHOLDER").build()
        // The device id comes from Build.SERIAL, and both host debug and logging are switched off
        // before init.
        Doge.init(config)
    }


    private fun setUpGandalf() {
        Gandalf.setUp()
        Gandalf.sync()
    }

    fun onReactInitialized(reactContext: ReactContext) {
        // Called from the React instance callback, so runtime and retrofit stay unset until a
        // React context has been created.
        runtime = reactContext.getNativeModule(ReactRuntime::class.java)

        initNetworking(reactContext)
    }

    private fun initNetworking(reactContext: ReactContext) {
        // Each timeout is 10 seconds; OkHttp runs application interceptors in the order added, so
        // ApiInterceptor sees each request before DogeRequestInterceptor.
        val client = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(ApiInterceptor())
                .addInterceptor(DogeRequestInterceptor())
                .build()

        retrofit = Retrofit.Builder()
                .client(client)
                .baseUrl("https://api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createAsync())
                .build()

        // Any failure here, including a missing mClient field or a wrong cast, is caught and only
        // printed, which leaves the React Native client unchanged while retrofit is already built.
        try {
            val SHA256S = arrayOf("sha256/+DQERpr3aHhE6RhDVJQiT98iMUp+FEwLPsp1gV/CmEI=",
                    "sha256/K87oWBWM9UZfyddvDfoxL+8lpNyoUB2ptGtn0fv6G2Q=",
                    "sha256/hloS/SFvjoQuE3jXbwVW55yEaAacGUtKCdQz5EXmRyA=")
            val rnModule: NetworkingModule = reactContext.getNativeModule(NetworkingModule::class.java)
            // The React Native networking client is private, so it is replaced via reflection
            val mClientField = NetworkingModule::class.java.getDeclaredField("mClient")
            mClientField.isAccessible = true

            // newBuilder keeps the existing client's settings, then adds pins whose wildcard
            // pattern matches one subdomain label; a connection to such a host succeeds only if a
            // certificate in its chain matches one of the three hashes.
            val new = (mClientField.get(rnModule) as OkHttpClient).newBuilder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .certificatePinner(CertificatePinner.Builder()
                            .add("*.example", *SHA256S).build())
                    .addInterceptor(DogeRequestInterceptor())
                    .build()
            // Writing the rebuilt client back into the field makes later requests from JS go
            // through it.
            mClientField.set(rnModule, new)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun initUpgradeManager() {
        Mount.init(this)
    }

    fun createAdditionalReactPackages(): List<ReactPackage> {
        return listOf(
                AppReactPackage(),
                ReactMaterialKitPackage(),
                FabricPackage(),
                RNImagePickerPackage()
        )
    }

    override fun getReactNativeHost(): ReactNativeHostImpl = reactHost

    class ReactNativeHostImpl(private val application: TeemoApplication) : ReactNativeHost(application), ReactInstanceManager.ReactInstanceEventListener {

        override fun onReactContextInitialized(context: ReactContext) {
            application.onReactInitialized(context)
        }

        /**
         * Example: if none of the four additional packages is an instance of either class, the
         * result has six entries; an additional package that already is, or extends, one of them
         * keeps the default from being added a second time.
         */
        override fun getPackages(): List<ReactPackage> {
            val result = ArrayList<ReactPackage>()

            val additionalReactPackages = application.createAdditionalReactPackages()
            result.addAll(additionalReactPackages)

            if (!containsInstanceOfClass(result, MainReactPackage::class)) {
                result.add(MainReactPackage())
            }

            if (!containsInstanceOfClass(result, NavigationReactPackage::class)) {
                result.add(NavigationReactPackage())
            }

            return result
        }

        private fun <T : ReactPackage> containsInstanceOfClass(list: List<ReactPackage>, packageClass: KClass<T>) =
                list.any { packageClass.isInstance(it) }



        override fun createReactInstanceManager(): ReactInstanceManager {
            val mgr = super.createReactInstanceManager()
            // Registering here makes onReactContextInitialized fire for each manager this host
            // creates.
            mgr.addReactInstanceEventListener(this)
            return mgr
        }

        override fun getJSMainModuleName() = "index"
        /**
         * With developer support off, the JS bundle named by index is loaded from the app instead
         * of a development server.
         */
        override fun getUseDeveloperSupport() = false

        override fun clear() {
            // The listener is removed before super.clear so the released manager no longer calls
            // back into this host.
            reactInstanceManager.removeReactInstanceEventListener(this);
            super.clear();
        }

    }
}
