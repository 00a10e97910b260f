/*
 * Schedules a background job through JobScheduler and holds a callback that requests the kit
 * whitelist. startKitWhiteListJobScheduler builds the job from the application context.
 * refreshAfterInit reports the end of a run to the scheduler once the whitelist request answers.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import android.annotation.TargetApi
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.Build

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLKitWhiteInterceptor
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class GZLKitWhiteListJobService: JobService() {

    companion object {

        private const val TAG = "GZLKitWhiteListJobService"
        @JvmStatic
        fun startKitWhiteListJobScheduler() {
            // The as? cast yields null if the service is not a JobScheduler, and then nothing is
            // scheduled.
            val jobScheduler = GZLMiniAppUtil.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
            // Scheduling again with the same job id replaces the pending job rather than adding a
            // second one. The delay is 24*60*60*1000 = 86,400,000 ms, one day, and the job also
            // waits for an unmetered network and an idle device.
            val jobInfo = JobInfo.Builder(20001, ComponentName(GZLMiniAppUtil.getApplication().packageName, GZLKitWhiteListJobService::class.java.name))
                .setMinimumLatency(24 * 60 * 60 * 1000L) // 延迟执行
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED) // 需要非流量网络
                .setRequiresDeviceIdle(true) // 需要设备处于空闲
                .build()
            jobScheduler?.schedule(jobInfo)
        }
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }


    /**
     * Finishes the job only inside the response callback, so jobParams must be the ones passed for
     * this run. Success passes true, which asks the scheduler to reschedule, while failure passes
     * false.
     */
    private fun refreshAfterInit(jobParams: JobParameters) {
        GZLLog.d(TAG, "request kit whitelist ... in scheduler")
        GZLKitWhiteInterceptor.requestKitWhiteList(object :
            OnResponseListener<MiniWhiteListInfoBean> {
            override fun onFailure(
                bizResponse: BusinessResponseWrapper?,
                bizResult: MiniWhiteListInfoBean?,
                apiName: String?
            ) {
                jobFinished(jobParams, false)
            }

            override fun onSuccess(
                bizResponse: BusinessResponseWrapper?,
                bizResult: MiniWhiteListInfoBean?,
                apiName: String?
            ) {
                jobFinished(jobParams, true)
            }

        })
    }
}
