/*
 * Presents a flow of HomeWithDetails lists as a flow of HHomeBean lists; each collect call
 * collects the upstream flow anew through a HomeBeanCollector that converts every emission.
 */
package com.aldano.core.data.local.room.impl

import com.aldano.core.data.local.room.relation.HomeWithDetails
import com.aldano.core.model.ui.HHomeBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HomeBeanFlow(private val flow: Flow<List<HomeWithDetails>>) : Flow<List<HHomeBean>> {
    override suspend fun collect(collector: FlowCollector<List<HHomeBean>>) {
        flow.collect(HomeBeanCollector(collector))
    }
}
