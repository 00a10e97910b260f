/*
 * Defines the contract for a home card kind. A card reports its type id and the style flags it
 * supports, builds a data source bound to a lifecycle owner, and builds a view controller for a
 * chosen style and edit mode. The companion object holds the type ids and style bit flags. The
 * Style annotation limits style values to those flags.
 */
package com.calverex.smart.home.adv.api.ui

import androidx.annotation.IntDef
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.service.ViewController

interface IUiCard {
    /**
     * get card type
     */
    fun getCardType(): Int

    /**
     * get supported styles
     *
     */
    @Style
    fun getStyles(): Int

    /**
     * create data source
     */
    fun createDataSource(lifecycleOwner: LifecycleOwner): ICardDataSource?

    /**
     * create controller
     */
    fun createController(style: Int, controller: ICardActionController, editMode: Boolean): ViewController

    companion object {
        /**
         * Layout types start at 0x60, so they stay apart from the content card types 0x01 to 0x08.
         */
        const val HEAD: Int = 0x60
        const val LOADING: Int = 0x61
        const val ERROR: Int = 0x62
        const val EMPTY: Int = 0x63
        const val FOOTER: Int = 0x64

        const val MESSAGE: Int = 0x65
        const val EMPTY_SPACE: Int = 0x66


        const val WEATHER: Int = 0x01
        const val DEVICES_ENTRY: Int = 0x02
        const val ROOMS_ENTRY: Int = 0x03

        const val SCENE: Int = 0x04
        const val MINI_PROGRAM: Int = 0x05
        const val ROOM: Int = 0x06
        const val DEVICE: Int = 0x07
        const val GROUP: Int = 0x08

        /**
         * Types with no branch here, such as GROUP, HEAD and EMPTY_SPACE, map to "unknown".
         */
        fun getNameByType(type: Int) = when (type) {
            WEATHER -> "weather"
            DEVICES_ENTRY -> "devices_entry"
            ROOMS_ENTRY -> "rooms_entry"

            SCENE -> "scene"
            MINI_PROGRAM -> "mini_program"
            ROOM -> "room"
            DEVICE -> "device"

            LOADING -> "loading"
            ERROR -> "error"
            EMPTY -> "empty"
            FOOTER -> "footer"
            MESSAGE -> "message"

            else -> "unknown"
        }

        /**
         * card style
         */
        const val STYLE_SUPER = 0x0008
        /**
         * Each style is its own bit, so getStyles can return a combination. For example,
         * STYLE_LARGE or STYLE_SMALL gives 0x0005.
         */
        const val STYLE_LARGE = 0x0001
        const val STYLE_MEDIUM = 0x0002
        const val STYLE_SMALL = 0x0004
    }

    /**
     * flag = true lets lint accept bitwise combinations of these constants. SOURCE retention keeps
     * the check at compile time only.
     */
    @IntDef(value = [STYLE_SUPER, STYLE_LARGE, STYLE_MEDIUM, STYLE_SMALL], flag = true)
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
    annotation class Style
}
