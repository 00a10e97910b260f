package com.calverex.smart.activator.ui.kit.eventbus.model

/** An action a pairing help page's web bridge sends to the page that opened it. */
class JsBridgeEventModel(val action: String?)
