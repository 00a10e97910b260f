/*
 * A closed set of update outcomes, so `when` checks can cover every case without an else branch.
 */
package com.aldano

sealed interface UpdateState {
    data object None : UpdateState
    data object RecommendUpdate : UpdateState
    data object ForceUpdate : UpdateState
}
