/*
 * Holds the editing state of one slash command as it is typed: the command definition,
 * per-parameter states, choices, focus and a processing flag. The companion's create turns raw
 * text into parameter states through parseParams, binding each state to a definition matched by
 * name. Derived values (prefixed name, focused parameter, placeholder kind) are computed in the
 * constructor, so every copy recomputes them, including the one updateParamState returns.
 * asPlainText renders the state back into "/name key:value" text, and createParamMap turns it into
 * a map of typed values.
 */
package io.channel.plugin.android.feature.chat.command.input

import io.channel.plugin.android.model.api.Choice
import io.channel.plugin.android.model.api.Command
import io.channel.plugin.android.model.api.ParamDefinition

internal data class CommandInputState(
    val command: Command,
    val paramStates: List<CommandParamState>,
    val choices: List<Choice>,
    val focusedElement: FocusedElement?,
    val isProcessing: Boolean,
) {
    val commandNameWithPrefix = "/${command.name}"

    /**
     * Resolved once per instance; when focus is null or the Placeholder, the safe cast yields null
     * and the ids are compared against null.
     */
    val focusedParameter: CommandParamState? =
        paramStates.firstOrNull { paramState ->
            paramState.param.id == (focusedElement as? FocusedElement.Param)?.id
        }

    /**
     * With no states, no required definition gives ExecuteDirectly and any required one gives
     * ExistRequired; with states, ExistParameter holds only while definitions outnumber states (3
     * definitions, 2 states), otherwise null.
     */
    val placeholderState: CommandPlaceholderType? =
        if (paramStates.isEmpty()) {
            val paramDefinitions = command.paramDefinitions
            if (paramDefinitions.isNullOrEmpty() || paramDefinitions.any { it.required } == false) {
                CommandPlaceholderType.ExecuteDirectly
            } else {
                CommandPlaceholderType.ExistRequired
            }
        } else {
            if ((command.paramDefinitions?.size ?: 0) > paramStates.size) {
                CommandPlaceholderType.ExistParameter
            } else {
                null
            }
        }

    /**
     * A space prefix then entries joined by spaces; blank values render as empty strings but keep
     * their separator, so states a="1", b="" on command x give "/x a:1 ". The StringBuilder itself
     * is returned.
     */
    fun asPlainText(): CharSequence {
        val builder = StringBuilder()

        builder.append(commandNameWithPrefix)

        if (paramStates.isNotEmpty()) {
            builder.append(
                paramStates.map { (it.param.name to it.inputValue) }.joinToString(prefix = " ", separator = " ") { (key, value) ->
                    if (value.isNotBlank()) {
                        "$key:$value"
                    } else {
                        ""
                    }
                }
            )
        }

        return builder
    }

    /**
     * Keys by defaultName, not name, and converts the trimmed text by the param type; a later
     * state with the same defaultName overwrites an earlier one.
     */
    fun createParamMap(): Map<String, Any?> {
        val paramMap = mutableMapOf<String, Any?>()
        paramStates.forEach { paramState ->
            paramMap[paramState.param.defaultName] = ParamDefinition.TypedValue.create(
                type = paramState.param.type,
                text = paramState.inputValue.trim(),
            ).value
        }
        return paramMap
    }

    /**
     * Matches by equality of the param definition and replaces that entry in place to keep order,
     * or appends when none matches; the current list is copied, not changed.
     */
    fun updateParamState(newParamState: CommandParamState): CommandInputState {
        val indexOfModifyParamState = paramStates
            .map { paramState -> paramState.param }
            .indexOf(newParamState.param)

        val newParamStates = paramStates.toMutableList()
        if (indexOfModifyParamState >= 0) {
            newParamStates[indexOfModifyParamState] = newParamState
        } else {
            newParamStates.add(newParamState)
        }

        return this.copy(paramStates = newParamStates.toList())
    }

    sealed interface FocusedElement {
        data class Param(val id: String) : FocusedElement

        object Placeholder : FocusedElement
    }

    companion object {
        /**
         * With the default empty text no key:value pair is found, so the state starts with only
         * the required parameters, each empty.
         */
        fun create(command: Command, plainText: String = ""): CommandInputState =
            CommandInputState(
                command = command,
                paramStates = parseParams(plainText = plainText, paramDefinitions = command.paramDefinitions ?: emptyList()),
                choices = emptyList(),
                focusedElement = null,
                isProcessing = false,
            )

        /**
         * Tokenises the text into names, colons, values and separating spaces, then walks the
         * tokens as a two-mode scanner matching names against definitions not yet used. Output is
         * parsed parameters in text order, then unused required definitions with empty values.
         */
        fun parseParams(plainText: String, paramDefinitions: List<ParamDefinition>): List<CommandParamState> {
            // A value runs until the next space-delimited token holding a colon: "a:1 b:2" yields
            // "a:1" and "b:2", while "a:hello world b:2" keeps "hello world" as one value.
            val results = "([^ :]+:[^:]*(?![^ ]*:))".toRegex().findAll(plainText).toList()
            val paramLikeTexts = mutableListOf<String>()
            results.forEachIndexed { index, matchResult ->
                val subList = mutableListOf<String>()
                val paramText = matchResult.value
                val splitParam = paramText.split(":")
                // Re-inserts the colons that split removed, so "a:1" becomes "a", ":", "1"; names
                // lose leading spaces, values keep theirs.
                splitParam.forEachIndexed { subIndex, s ->
                    if (subIndex != splitParam.lastIndex) {
                        subList.add(s.trimStart())
                        subList.add(":")
                    } else {
                        subList.add(s)
                    }
                }
                // The space token between matches is appended to the preceding value and removed
                // by the trim when the next name closes it.
                if (index != results.lastIndex) {
                    subList.add(" ")
                }
                paramLikeTexts.addAll(subList)
            }

            val paramLikeTextWords = paramLikeTexts.toMutableList()
            if (paramLikeTextWords.isEmpty()) {
                val paramStates = mutableListOf<CommandParamState>()
                paramDefinitions.forEach { paramDefinition ->
                    if (paramDefinition.required) {
                        paramStates.add(
                            CommandParamState(
                                param = paramDefinition,
                                inputValue = "",
                                selection = IntRange.EMPTY,
                                isDynamicAdded = false,
                                needEmptyValidation = false
                            )
                        )
                    }
                }
                return paramStates
            } else {
                val paramStates = mutableListOf<CommandParamState>()
                // A name is removed once matched, so a repeated name falls into the current value:
                // "a:1 a:2" yields one state a with value "1 a:2".
                val teamParams = paramDefinitions.toMutableList()
                /**
                 * 문자열 Scanning 시
                 * true: 파라미터 이름을 찾는 상태
                 * false: 파라미터 값을 입력하는 상태
                 */
                var isParamNameScanning = true
                var currentParamState: CommandParamState? = null
                var i = 0

                while (i <= paramLikeTextWords.lastIndex) {
                    val word = paramLikeTextWords[i]
                    // 정의된 파라미터 중에서 `word` 값(현재 입력된 값)이 일치하는지 확인하고 일치한다면 index를 반환
                    val findParamIndex = teamParams.indexOfFirst {
                        it.name == word
                    }

                    // In name mode, tokens that are not an unused definition name are dropped.
                    if (isParamNameScanning) { // isParamNameScanning == true: 파라미터 이름을 찾는 상태
                        if (findParamIndex != -1) {
                            val definedParam = teamParams[findParamIndex]
                            currentParamState = CommandParamState(
                                param = definedParam,
                                inputValue = "",
                                selection = IntRange.EMPTY,
                                isDynamicAdded = false,
                                needEmptyValidation = false,
                            )
                            teamParams.removeAt(findParamIndex)
                            isParamNameScanning = false
                        }

                        i++
                        continue
                    }

                    // Only the colon right after a name is skipped; a colon after value text is
                    // appended to the value.
                    if (word == ":" && currentParamState?.inputValue == "") {
                        i++
                        continue
                    }

                    // isParamNameScanning == false: 파라미터 값을 입력하는 상태
                    if (findParamIndex != -1) {
                        /**
                         * 첫 번째 파라미터가 아닌데 유효한 paramName을 발견한 경우
                         */
                        currentParamState?.let {
                            // Closed values are trimmed and get a cursor selection at their end,
                            // e.g. "1 " becomes "1" with 1..1.
                            val trimValue = it.inputValue.trim()
                            paramStates.add(
                                it.copy(
                                    inputValue = trimValue,
                                    selection = IntRange(trimValue.length, trimValue.length),
                                )
                            )
                            currentParamState = null
                        }

                        // 같은 word를 파라미터 이름으로 다시 처리한다.
                        isParamNameScanning = true
                        continue
                    }

                    /**
                     * 이전에 발견한 paramName이 있었다면, paramName이 다음 값으로 넘어가기 전까지 모든 값을 append 한다.
                     */
                    currentParamState = currentParamState?.let {
                        // Runs only when a parameter is open; with none, the let yields null and
                        // the token is lost.
                        val newParamValue = "${it.inputValue}$word"
                        it.copy(
                            inputValue = newParamValue,
                            selection = IntRange(newParamValue.length, newParamValue.length),
                        )
                    }
                    i++
                }

                // The last parameter is added without trimming, so a trailing space in text such
                // as "a:1 " stays in its value.
                currentParamState?.let {
                    paramStates.add(it)
                }

                teamParams.forEach { remainParam ->
                    if (remainParam.required) {
                        paramStates.add(
                            CommandParamState(
                                param = remainParam,
                                inputValue = "",
                                selection = IntRange.EMPTY,
                                isDynamicAdded = false,
                                needEmptyValidation = false
                            )
                        )
                    }
                }
                return paramStates
            }
        }
    }
}
