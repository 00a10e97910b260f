/*
 * Holds one parameter's typed value and classifies it once, at construction, into Idle or an error
 * kind checked against the definition's type and choices; each copy reruns the check.
 */
package io.channel.plugin.android.feature.chat.command.input

import io.channel.plugin.android.model.api.Choice
import io.channel.plugin.android.model.api.ParamDefinition

/**
 * @param selection
 * [param]에 해당하는 파라미터가 입력/선택된 위치를 표현 합니다.
 *
 * @param needEmptyValidation
 * 파라미터가 비어있는 경우에 대한 validation을 진행 합니다.
 */
internal data class CommandParamState(
    val param: ParamDefinition,
    val inputValue: String,
    val selection: IntRange,
    val isDynamicAdded: Boolean,
    val needEmptyValidation: Boolean,
) {
    val commandParamStateType: CommandParamStateType

    init {
        // Order matters: an empty value is an Empty error only when needEmptyValidation is set,
        // otherwise Idle, before the type and choice checks run.
        commandParamStateType = when {
            needEmptyValidation && isEmptyError() -> {
                CommandParamStateType.Error.Empty
            }

            inputValue.isEmpty() -> {
                CommandParamStateType.Idle
            }

            isTypeError() -> {
                CommandParamStateType.Error.Type
            }

            isChoiceError() -> {
                CommandParamStateType.Error.Choice
            }

            else -> {
                CommandParamStateType.Idle
            }
        }
    }

    private fun isChoiceError(): Boolean {
        val choices: List<Choice> = param.choices ?: return false
        val choicesAsString = choices.map { it.valueAsString }
        // Compares the trimmed input with each choice's valueAsString; a definition without
        // choices never fails here.
        return choicesAsString.contains(inputValue.trim()).not()
    }

    private fun isEmptyError(): Boolean {
        return inputValue.isEmpty()
    }

    private fun isTypeError(): Boolean {
        // Reached only for non-empty input, so whitespace-only text is a Type error; values are
        // not trimmed, so " 12" fails for Int, while "TRUE" passes Bool after lowercasing.
        if (inputValue.isBlank()) {
            return true
        }
        return when (param.type) {
            ParamDefinition.Type.String, ParamDefinition.Type.Unknown -> false
            ParamDefinition.Type.Int -> inputValue.toIntOrNull() == null
            ParamDefinition.Type.Bool -> inputValue.lowercase().toBooleanStrictOrNull() == null
            ParamDefinition.Type.Float -> inputValue.toFloatOrNull() == null
        }
    }
}
