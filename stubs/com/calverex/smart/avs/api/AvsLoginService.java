// Stand-in for the Alexa companion login bundle's API (Amazon's sign-in, which is not rebuilt):
// no implementation is registered, so a panel's login answers that the module is missing.
package com.calverex.smart.avs.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

public abstract class AvsLoginService extends MicroService {

    public abstract void requestAmazonLogin(Activity activity, String productId, String serialNumber,
                                            String codeChallenge, AvsLoginListener listener);
}
