/*
 * Swipe refresh clears the home cache, waits for a fresh home list, then loads detail for the
 * saved home if it is listed with a status other than 1 or 3. Otherwise it loads whatever id
 * countNewHomesAsync returns.
 */
package com.aldano.core.repository.impl

import com.calverex.smart.home.sdk.bean.HomeBean
import kotlinx.coroutines.flow.first

internal class RefreshBySwipeAction(private val repository: HomeRepositoryImpl) {

    suspend operator fun invoke() {
        repository.clearHomeCache()
        val homes: List<HomeBean> = repository.syncHomeList()
        // A missing saved id becomes 0 and never counts as valid.
        val cachedHomeId = repository.hejhomeDataSource.getCurrentHomeId().first() ?: 0L
        val savedHomeValid = cachedHomeId > 0L &&
            homes.any { it.homeId == cachedHomeId && it.homeStatus != 1 && it.homeStatus != 3 }
        val targetHomeId = if (savedHomeValid) cachedHomeId else repository.ensureCurrentHomeSelected(homes)
        repository.loadHomeDetail(targetHomeId)
    }
}
