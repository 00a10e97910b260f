package com.calverex.smart.homepage.security.api;

import android.content.Context;

public interface ISecurityService {

    SecurityApi obtain(Context context);
}
