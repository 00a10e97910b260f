package com.calverex.smart.commonbiz.shortcut.api;

import com.calverex.smart.api.service.MicroService;

/** The home-screen shortcut service of the registry. */
public abstract class AbsShortcutService extends MicroService implements IShortcutService {
}
