/*
 * Runs submitted Runnables on a single process-wide cached thread pool, which is created lazily on
 * the first get(); get() is synchronized on the companion, so the unsynchronized getInstance()
 * check runs under that lock.
 */
package me.ele.teemo.util

import java.util.concurrent.ExecutorService

import me.ele.teemo.service.AndroidExecutors

class AsyncTaskManager private constructor() {
    private val executorService: ExecutorService = AndroidExecutors.newCachedThreadPool()

    fun execute(runnable: Runnable) {
        executorService.execute(runnable)
    }

    companion object {
        @Volatile private var instance: AsyncTaskManager? = null

        private fun getInstance() : AsyncTaskManager? {
            if (instance == null) {
                instance = AsyncTaskManager()
            }
            return instance
        }

        @Synchronized fun get(): AsyncTaskManager {
            return getInstance()!!
        }
    }
}
