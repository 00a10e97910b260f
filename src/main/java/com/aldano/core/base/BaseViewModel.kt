/*
 * Keeps screen state in a StateFlow that starts from initialState(), changes it through reducer
 * lambdas passed to setState, and sends one-off events through a channel that sendEvent fills.
 */
package com.aldano.core.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel<State: UiState, Event: UiEvent>: ViewModel() {

    abstract fun initialState(): State

    private val lazyInitialState: State by lazy { initialState() }

    private val _state: MutableStateFlow<State> = MutableStateFlow(lazyInitialState)
    val state = _state.asStateFlow()

    val currentState: State get() = state.value

    fun getInitialState(): State = lazyInitialState

    /**
     * This channel has the default rendezvous capacity, so each send waits in viewModelScope until
     * a collector of events takes it, and each event reaches only one collector.
     */
    private val eventChannel = Channel<Event>()
    val events = eventChannel.receiveAsFlow()

    fun sendEvent(event: Event) {
        viewModelScope.launch {
            eventChannel.send(event)
        }
    }

    fun setState(reduce: State.() -> State) {
        _state.value = currentState.reduce()
    }
}
