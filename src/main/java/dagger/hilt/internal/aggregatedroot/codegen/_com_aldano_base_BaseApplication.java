package dagger.hilt.internal.aggregatedroot.codegen;

import dagger.hilt.android.HiltAndroidApp;
import dagger.hilt.internal.aggregatedroot.AggregatedRoot;

/**
 * Records BaseApplication as the single Hilt root of the app.
 */
@AggregatedRoot(
    root = "com.aldano.base.BaseApplication",
    rootPackage = "com.aldano.base",
    originatingRoot = "com.aldano.base.BaseApplication",
    originatingRootPackage = "com.aldano.base",
    rootAnnotation = HiltAndroidApp.class,
    rootSimpleNames = "BaseApplication",
    originatingRootSimpleNames = "BaseApplication"
)
public class _com_aldano_base_BaseApplication {
}
