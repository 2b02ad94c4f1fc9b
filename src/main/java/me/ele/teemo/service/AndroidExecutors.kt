/*
 * Builds thread pools sized from the processor count and hands out one executor that posts work to
 * the main thread. Both newCachedThreadPool overloads create a ThreadPoolExecutor with the same
 * core size, maximum size and one-second keep-alive, and differ only in whether a caller's
 * ThreadFactory is used. Each then turns on core thread timeout, so an idle pool can drop to zero
 * threads. The main-thread executor lives in a private singleton that is built when the companion
 * object is initialized.
 */
package me.ele.teemo.service

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmOverloads

class AndroidExecutors private constructor() {
    private val uiThread: UIThreadExecutor


    init {
        uiThread = UIThreadExecutor()
    }

    /** Runs each command on the main looper. */
    private class UIThreadExecutor : Executor {
        override fun execute(command: Runnable) {
            // A Handler bound to the main looper runs the command on the main thread, whichever
            // thread calls execute.
            Handler(Looper.getMainLooper()).post(command)
        }
    }

    companion object {
        private val CPU_COUNT: Int = Runtime.getRuntime().availableProcessors()
        private var KEEP_ALIVE_TIME: Long = 1
        /**
         * Worked example: on 4 processors the core size is 5 and the maximum is 9.
         */
        private val CORE_POOL_SIZE: Int = CPU_COUNT + 1
        private val MAX_POOL_SIZE: Int = CPU_COUNT * 2 + 1

        private val instance = AndroidExecutors()

        @JvmOverloads fun newCachedThreadPool(workQueue: BlockingQueue<Runnable> = LinkedBlockingQueue<Runnable>()): ExecutorService {
            val executor = ThreadPoolExecutor(
                    CORE_POOL_SIZE, MAX_POOL_SIZE, 1, TimeUnit.SECONDS, workQueue)
            // With this set, core threads also end after one idle second instead of living as long
            // as the pool.
            allowCoreThreadTimeout(executor, true)
            return executor
        }

        @JvmOverloads fun newCachedThreadPool(threadFactory: ThreadFactory, workQueue: BlockingQueue<Runnable> = LinkedBlockingQueue<Runnable>()): ExecutorService {
            val executor = ThreadPoolExecutor(
                    CORE_POOL_SIZE, MAX_POOL_SIZE, 1, TimeUnit.SECONDS, workQueue, threadFactory)
            allowCoreThreadTimeout(executor, true)
            return executor
        }

        @SuppressLint("NewApi")
        fun allowCoreThreadTimeout(executor: ThreadPoolExecutor, value: Boolean) {
            // The method needs API 9, so older devices skip it and keep their core threads; the
            // manual check is why the NewApi lint warning is suppressed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) executor.allowCoreThreadTimeOut(value)
        }

        fun uiThread(): Executor {
            return instance.uiThread
        }
    }
}
