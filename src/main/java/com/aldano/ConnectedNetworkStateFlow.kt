/*
 * Wraps an upstream network-state flow so that its collectors receive only connected states.
 */
package com.aldano

import com.aldano.core.network.model.NetworkState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectedNetworkStateFlow(private val upstream: Flow<NetworkState>) : Flow<NetworkState> {
  override suspend fun collect(collector: FlowCollector<NetworkState>) {
    // Each collect call wraps its own collector in a new filtering collector.
    upstream.collect(ConnectedNetworkStateCollector(collector))
  }
}
