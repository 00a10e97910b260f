/*
 * Supplies SessionEventBusImpl through its no-argument constructor, so the factory needs no
 * providers.
 */
package com.aldano.core.repository.session;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SessionEventBusImpl_Factory implements Factory<SessionEventBusImpl> {
  @Override
  public SessionEventBusImpl get() {
    return newInstance();
  }

  public static SessionEventBusImpl newInstance() {
    return new SessionEventBusImpl();
  }

  /**
   * The factory holds no state, so one shared instance serves every caller. The JVM creates it on
   * the first access to InstanceHolder.
   */
  public static final class InstanceHolder {
    public static final SessionEventBusImpl_Factory INSTANCE = new SessionEventBusImpl_Factory();
  }
}
