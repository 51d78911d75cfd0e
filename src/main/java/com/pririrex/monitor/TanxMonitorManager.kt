/*
 * Sends the monitor URLs of click, expose and interact events over HTTP, filters repeated sends,
 * and resends failed ones. A commit call stamps the event type, and commitEvent splits the event
 * on the async executor into one single-URL model per URL. asyncSend hashes, validates,
 * deduplicates and requests each model, then records it in the bounded success collections or in
 * retryQueue. Each success triggers doRetryTask, which resends at most one queued failure. When
 * offline mode is on, the retry queue and success hashes are saved to files and reloaded in init,
 * which must run before any commit.
 */
package com.pririrex.monitor

import com.pririrex.monitor.model.TanxMonitorConfig
import com.pririrex.monitor.model.TanxMonitorModel
import com.pririrex.monitor.model.TanxMonitorSingleUrlModel
import com.pririrex.monitor.model.TanxMonitorType
import com.pririrex.monitor.thread.Concurrent
import com.pririrex.monitor.thread.ContainerType
import com.pririrex.monitor.thread.KMPTaskExecutor
import com.pririrex.monitor.utils.AppLifecycleListener
import com.pririrex.monitor.utils.AppLifecycleManager
import com.pririrex.monitor.utils.LogUtil
import com.pririrex.monitor.utils.TanxFileUtil
import com.pririrex.monitor.utils.TanxJsonUtil
import com.pririrex.monitor.utils.TanxPlatformUtil
import com.pririrex.monitor.utils.TanxUrlUtil
import com.pririrex.monitor.utils.TanxUtUtil

object TanxMonitorManager {

    private const val TAG = "TanxMonitorManager"

    /**
     * Shared cap for successMap and successUrlHashSet; both are insertion-ordered, so removing the
     * first entry before adding evicts the oldest.
     */
    private const val MAX_SUCCESS_URL_HASH_SIZE = 100

    private const val FILE_NAME_RETRY_QUEUE = "tanx_monitor_retry_cache"

    private const val FILE_NAME_SUCCESS_URL_HASH = "tanx_monitor_success_url_hash"

    /**
     * Set only at the end of init, so a repeated init call does nothing.
     */
    private var isInit = false

    /**
     * Read by the retry and file paths; any read before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var config: TanxMonitorConfig
        private set

    /**
     * Records successful sends of every monitor type, keyed by the hash of the URL before macro
     * replacement; it is kept only in memory.
     */
    private val successMap: MutableMap<String, TanxMonitorSingleUrlModel> = mutableMapOf()

    /**
     * Holds hashes of successful EXPOSE sends only; syncToFile persists it, so exposure duplicate
     * filtering survives a restart.
     */
    private val successUrlHashSet: MutableSet<String> = mutableSetOf()

    /**
     * Filled just before httpRequest and cleared right after it, so an identical URL sent
     * meanwhile counts as a duplicate.
     */
    private val requestingMap: MutableMap<String, TanxMonitorSingleUrlModel> = mutableMapOf()

    /**
     * FIFO of failed sends, with at most one entry per urlHash because addRetryTask skips hashes
     * already queued.
     */
    private val retryQueue: ArrayDeque<TanxMonitorSingleUrlModel> = ArrayDeque()

    /**
     * The model doRetryTask handed out last; it only blocks a new retry while this one is still in
     * requestingMap.
     */
    private var currentRetryModel: TanxMonitorSingleUrlModel? = null

    private var asyncTaskExecutor : KMPTaskExecutor = Concurrent().initTaskExecutor()

    private var mainTaskExecutor: KMPTaskExecutor = Concurrent().initTaskExecutor()

    /**
     * Queue size at the last flush triggered by addRetryTask.
     */
    private var lastRetryCount: Int = 0

    private fun addRetryTask(
        urlHash: String,
        model: TanxMonitorSingleUrlModel
    ) {
        if (!config.enableRetry) {
            return
        }
        if (isQueueContains(urlHash)) {
            return
        }
        // A first failure starts with the full retry budget and a timestamp used for the one-day
        // expiry; a failed retry keeps what is left of both.
        if (!model.isRetry) {
            model.retryTimes = config.maxRetryTimes
            model.currentDateMills = TanxPlatformUtil.currentTime
        }
        retryQueue.addLast(model)
        // Flushes once the queue has grown by five since then: with lastRetryCount 0, the fifth
        // add makes size 5, so 5 - 0 >= 5 writes the files and stores 5.
        if (retryQueue.size - lastRetryCount >= 5) {
            lastRetryCount = retryQueue.size
            syncToFile()
        }
    }

    private fun addToSuccessUrlHashSet(
        urlHash: String,
        model: TanxMonitorSingleUrlModel
    ) {
        // Only exposures are remembered across restarts; clicks and interactions can be sent again
        // after succeeding.
        if (TanxMonitorType.EXPOSE != model.monitorType) {
            return
        }
        if (successUrlHashSet.size >= MAX_SUCCESS_URL_HASH_SIZE) {
            successUrlHashSet.remove(successUrlHashSet.first())
        }
        successUrlHashSet.add(urlHash)
    }

    /**
     * Performs the request on the calling task's thread, and does the bookkeeping before and after
     * it.
     */
    private fun asyncSend(model: TanxMonitorSingleUrlModel) {
        val urlHash: String = TanxPlatformUtil.md5(model.originUrl)
        if (model.originUrl.isEmpty() || urlHash.isEmpty()) {
            TanxUtUtil.exposeInvalidUrl(model, "url_is_empty_or_hash_error")
            LogUtil.d(TAG, "asyncSend", "url is empty or hash error, url: ${model.originUrl}, hash: $urlHash")
            return
        }
        // Set before the duplicate check so the queue, in-flight and success lookups all compare
        // this key; URLs that differ only in macro values share it.
        model.urlHash = urlHash
        val uriHost = TanxUrlUtil.getUriHost(model.originUrl)
        if (uriHost.isEmpty()) {
            TanxUtUtil.exposeInvalidUrl(model, "domain_not_right")
            LogUtil.d(TAG, "asyncSend", "domain not right, url: ${model.originUrl}")
            return
        }
        // A retried model passes this check because doRetryTask took it out of retryQueue before
        // resending.
        if (isDuplicate(urlHash, model)) {
            TanxUtUtil.exposeRequestDuplicated(model)
            LogUtil.d(TAG, "asyncSend", "url duplicated, url: ${model.urlHash}")
            return
        }
        requestingMap[urlHash] = model
        val realUrl = TanxUrlUtil.replaceMacros(model.originUrl, model.macroArgs)
        model.handledUrl = realUrl
        TanxUtUtil.exposeStartRequest(model, uriHost, urlHash)
        // Only status 200 counts as success; any other code, including other 2xx codes, sends the
        // model to the retry path.
        val tanxHttpRes = TanxPlatformUtil.httpRequest(realUrl)
        requestingMap.remove(urlHash)
        if (tanxHttpRes.code == 200) {
            // Kept to the same 100 entries as the hash set, dropping the oldest first.
            if (successMap.size >= MAX_SUCCESS_URL_HASH_SIZE) {
                successMap.remove(successMap.keys.first())
            }
            successMap[urlHash] = model
            addToSuccessUrlHashSet(urlHash, model)
            // Drops the model from the queue in case it is still present.
            retryQueue.remove(model)
            if (config.maxRetryTimes >= 0) {
                syncToFile()
            }
            // This is the only caller of doRetryTask, so queued failures are resent only after
            // some send succeeds.
            doRetryTask()
            TanxUtUtil.exposeRequestSuccess(model, uriHost, urlHash)
            LogUtil.d(TAG, "asyncSend", "success, url: ${model.urlHash}, isRetry: ${model.isRetry}")
        } else {
            // Queued before the error fields are set, but it is the same object, so the queued
            // entry carries this code and message.
            addRetryTask(urlHash, model)
            model.errorCode = tanxHttpRes.code
            model.errorMsg = tanxHttpRes.message
            TanxUtUtil.exposeRequestFail(model, uriHost, urlHash)
            LogUtil.d(
                TAG,
                "asyncSend",
                "fail, url: ${model.urlHash}, isRetry: ${model.isRetry}"
            )
        }
    }

    /**
     * The try covers only scheduling the task; the per-URL models copy the event's shared fields
     * and are sent one after another inside that single task.
     */
    private fun commitEvent(model: TanxMonitorModel) {
        try {
            asyncTaskExecutor.startAsyncTask {
                // An event with no URLs is reported as an invocation error and sends nothing.
                if (model.urls.isEmpty()) {
                    TanxUtUtil.exposeInvokeError(model, "urls is empty")
                    return@startAsyncTask
                }
                TanxUtUtil.exposeInvokeSuccess(model)
                model.urls.forEach { url ->
                    val singleUrlModel = TanxMonitorSingleUrlModel(url)
                    singleUrlModel.nameSpace = model.nameSpace
                    singleUrlModel.pid = model.pid
                    singleUrlModel.macroArgs = model.macroArgs
                    singleUrlModel.utArgs = model.utArgs
                    singleUrlModel.duplicateFilterEnable = model.duplicateFilterEnable
                    singleUrlModel.monitorType = model.monitorType
                    singleUrlModel.utMonitorType = model.utMonitorType
                    singleUrlModel.callback = model.callback
                    singleUrlModel.parent = model
                    asyncSend(singleUrlModel)
                }
            }
        } catch (e: Exception) {
            TanxUtUtil.exposeInvokeError(model, e.stackTraceToString())
        }
    }

    /**
     * Takes at most one model per call, so retries run one at a time.
     */
    private fun doRetryTask() {
        if (!config.enableRetry) {
            return
        }
        if (retryQueue.isEmpty()) {
            return
        }
        // Leaves the queue untouched while the previous retry's hash is still being requested.
        if (currentRetryModel != null && currentRetryModel!!.urlHash in requestingMap) {
            return
        }
        val model = retryQueue.removeFirst()
        // Expired or exhausted models are dropped for good, and the files are rewritten without
        // them. With maxRetryTimes 3, a failure is queued with 3 and the retries take it to 2, 1
        // and 0; a failed retry keeps its count, so the next pull drops it after three resends.
        if (!isRetryTaskValid(model) || model.retryTimes <= 0) {
            syncToFile()
            return
        }
        currentRetryModel = model
        model.retryTimes = model.retryTimes - 1
        model.isRetry = true
        LogUtil.d(TAG, "doRetryTask", "retryTimes: ${model.retryTimes}, url: ${model.urlHash}")
        // The resend runs as a separate executor task rather than inline.
        asyncTaskExecutor.startAsyncTask {
            asyncSend(model)
        }
    }

    private fun isDuplicate(urlHash: String, model: TanxMonitorModel): Boolean {
        // With filtering off, even an identical in-flight URL is sent again.
        if (!model.duplicateFilterEnable) {
            return false
        }
        if (isQueueContains(urlHash)) {
            return true
        }
        if (urlHash in requestingMap) {
            return true
        }
        // A success blocks a later send only for exposures; a queued or in-flight hash blocks
        // every type.
        if (TanxMonitorType.EXPOSE == model.monitorType) {
            if (successMap.containsKey(urlHash)) {
                return true
            }
            if (successUrlHashSet.contains(urlHash)) {
                return true
            }
        }
        return false
    }

    private fun isQueueContains(urlHash: String): Boolean {
        // Linear scan by hash, because the queue holds models rather than keys.
        for (item in retryQueue) {
            if (item.urlHash == urlHash) {
                return true
            }
        }
        return false
    }

    /**
     * 判断重试任务是否有效，任务生成时间过了 1 天就无效
     */
    private fun isRetryTaskValid(model: TanxMonitorSingleUrlModel): Boolean {
        val currentTime = TanxPlatformUtil.currentTime
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, counted from the first failure, since a retry keeps
        // its original timestamp.
        return currentTime - model.currentDateMills < 24 * 60 * 60 * 1000L
    }

    private fun readFromFile() {
        if (!config.enableOffline) {
            LogUtil.d(TAG, "readFromFile", "enableOffline is false")
            return
        }
        // Loading runs on the async executor, so init returns before the queue is filled; loaded
        // models are appended after any already queued.
        asyncTaskExecutor.startAsyncTask {
            // read retry queue
            val retryQueueData = TanxFileUtil.readFromFile(FILE_NAME_RETRY_QUEUE)
            // An empty read means nothing was stored, so nothing is decoded.
            if (retryQueueData.isNotEmpty()) {
                val list = TanxJsonUtil.decodeMonitorModels(retryQueueData)
                if (list == null) {
                    LogUtil.d(TAG, "readFromFile", "decodeMonitorModels return null, clear file.")
                    // 直接删除解析失败的文件
                    TanxFileUtil.deleteFile(FILE_NAME_RETRY_QUEUE)
                } else {
                    list.forEach {
                        retryQueue.addLast(it)
                    }
                }
            }
            // read success url hash set
            val successUrlHashSetData =
                TanxFileUtil.readFromFile(FILE_NAME_SUCCESS_URL_HASH)
            if (successUrlHashSetData.isNotEmpty()) {
                val set = TanxJsonUtil.decodeStringSet(successUrlHashSetData)
                successUrlHashSet.addAll(set)
            }
        }
    }

    internal fun syncToFile() {
        if (!config.enableOffline) {
            LogUtil.d(TAG, "syncToFile", "enableOffline is false")
            return
        }
        // Both files are written with the current state in one task.
        asyncTaskExecutor.startAsyncTask {
            try {
                // Encodes copies of the queue and set.
                val retryQueueData = TanxJsonUtil.encodeMonitorModels(retryQueue.toMutableList())
                val successUrlHashSetData = TanxJsonUtil.encodeStringSet(successUrlHashSet.toMutableSet())
                LogUtil.d(TAG, "syncToFile", "try to write to file")
                TanxFileUtil.writeToFile(FILE_NAME_RETRY_QUEUE, retryQueueData)
                TanxFileUtil.writeToFile(FILE_NAME_SUCCESS_URL_HASH, successUrlHashSetData)
            } catch (e: Exception) {
                LogUtil.e(TAG, "syncToFile", e.stackTraceToString())
                TanxUtUtil.exposeException(e.message.toString())
            }
        }
    }

    fun commitClickEvent(model: TanxMonitorModel) {
        // The type is set here and overrides any value the caller set on the model.
        model.monitorType = TanxMonitorType.CLICK
        commitEvent(model)
    }

    fun commitExposeEvent(model: TanxMonitorModel) {
        model.monitorType = TanxMonitorType.EXPOSE
        commitEvent(model)
    }

    fun commitInteractEvent(model: TanxMonitorModel) {
        model.monitorType = TanxMonitorType.INTERACT
        commitEvent(model)
    }

    fun init(
        config: TanxMonitorConfig
    ) {
        if (isInit) {
            return
        }
        // The containers are created before readFromFile schedules work on asyncTaskExecutor.
        asyncTaskExecutor.createContainer("AdMonitorManager", ContainerType.KSerial, 2)
        mainTaskExecutor.createContainer("AdMonitorManagerMain", ContainerType.KMain, 1)
        // Assigned before readFromFile, which reads config.enableOffline.
        this.config = config
        readFromFile()
        // Ties onAppEnterBackground to the app lifecycle, so pending retries are saved whenever
        // the app is backgrounded.
        AppLifecycleManager.addListener(object : AppLifecycleListener {
            override fun onEnterBackground() {
                onAppEnterBackground()
            }
        })
        isInit = true
    }

    /**
     * 切后台触发保存到本地
     */
    fun onAppEnterBackground() {
        syncToFile()
    }

}
