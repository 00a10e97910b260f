package com.calverex.smart.map;

import com.calverex.smart.api.service.MicroService;

/**
 * The Huawei map service, used by Huawei packs (bool is_huawei_pkg). Looked up by this class's
 * name.
 */
public abstract class AbsHWmapService extends MicroService {
}
