/*
 * Adapts a collector of HHomeBean lists so it can receive HomeWithDetails lists, converting each
 * emitted list element by element with toHomeBean before passing it downstream.
 */
package com.aldano.core.data.local.room.impl

import com.aldano.core.data.local.room.mapper.toHomeBean
import com.aldano.core.data.local.room.relation.HomeWithDetails
import com.aldano.core.model.ui.HHomeBean
import kotlinx.coroutines.flow.FlowCollector

class HomeBeanCollector(private val collector: FlowCollector<List<HHomeBean>>) :
    FlowCollector<List<HomeWithDetails>> {
    override suspend fun emit(value: List<HomeWithDetails>) {
        collector.emit(value.map { it.toHomeBean() })
    }
}
