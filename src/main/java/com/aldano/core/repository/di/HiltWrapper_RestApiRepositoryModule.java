/*
 * Includes RestApiRepositoryModule in Hilt's SingletonComponent; OriginatingElement links this
 * wrapper back to that module.
 */
package com.aldano.core.repository.di;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = RestApiRepositoryModule.class
)
@dagger.Module(
    includes =  {
        RestApiRepositoryModule.class
    }
)
@InstallIn(SingletonComponent.class)
public final class HiltWrapper_RestApiRepositoryModule {
}
