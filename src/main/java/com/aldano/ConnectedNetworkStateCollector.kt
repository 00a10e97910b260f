/*
 * Adapts a downstream collector so that only connected network states reach it and every other
 * state is dropped silently.
 */
package com.aldano

import com.aldano.core.network.model.NetworkState
import kotlinx.coroutines.flow.FlowCollector

class ConnectedNetworkStateCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<NetworkState> {
  override suspend fun emit(value: NetworkState) {
    // Only connected states are passed downstream
    if (value is NetworkState.Connected) {
      collector.emit(value as T)
    }
  }
}
