package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds WidgetEntryPoint as a SingletonComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "com.aldano.widget.di.WidgetEntryPoint",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_aldano_widget_di_WidgetEntryPoint {}
