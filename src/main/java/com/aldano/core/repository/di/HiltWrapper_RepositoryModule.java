/*
 * Dagger module with no bindings of its own that includes RepositoryModule and installs it in
 * Hilt's SingletonComponent, so those bindings are application-wide.
 */
package com.aldano.core.repository.di;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = RepositoryModule.class
)
@dagger.Module(
    includes =  {
        RepositoryModule.class
    }
)
@InstallIn(SingletonComponent.class)
public final class HiltWrapper_RepositoryModule {
}
