package com.calverex.smart.widget.common.button.api

/**
 * The common button's style: type 0 filled main colour, 1 outlined main colour, 2 filled guide
 * colour, 3 outlined guide colour; size 1 large, 0 regular.
 */
interface IThingCommonButton {
    var buttonType: Int

    var buttonSize: Int
}
