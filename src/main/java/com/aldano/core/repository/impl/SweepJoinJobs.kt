package com.aldano.core.repository.impl

import com.aldano.core.model.alarm.AlarmTargetInfo

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll

internal class SweepJoinJobs(
    private val jobs: List<Job>,
    private val found: CompletableDeferred<AlarmTargetInfo?>,
) {
    // Once every sweep job has finished without a match, resolve with null.
    suspend operator fun invoke() {
        jobs.joinAll()
        // complete does nothing if a job already supplied a match, so that match is kept.
        found.complete(null)
    }
}
