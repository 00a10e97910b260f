package com.calverex.smart.api.base;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the framework's own screens, such as the app shell.
 */
public class BaseFrameworkActivity extends FragmentActivity {
}
