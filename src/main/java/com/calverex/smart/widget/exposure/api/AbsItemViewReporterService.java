package com.calverex.smart.widget.exposure.api;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.service.MicroService;

/**
 * The service that follows a list's rows on screen.
 */
public abstract class AbsItemViewReporterService extends MicroService {
    public abstract ItemViewReporterApi getItemReporter(RecyclerView recyclerView);
}
