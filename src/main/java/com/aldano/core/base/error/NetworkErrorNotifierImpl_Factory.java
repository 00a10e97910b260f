/*
 * Creates a NetworkErrorNotifierImpl, which needs no dependencies, so get() simply delegates to
 * newInstance and has no provider fields to set.
 */
package com.aldano.core.base.error;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkErrorNotifierImpl_Factory implements Factory<NetworkErrorNotifierImpl> {
  @Override
  public NetworkErrorNotifierImpl get() {
    return newInstance();
  }

  public static NetworkErrorNotifierImpl newInstance() {
    return new NetworkErrorNotifierImpl();
  }

  /**
   * Holds one shared factory object, created when this holder class is first loaded. The factory
   * has no fields, so that one object can serve every caller.
   */
  public static final class InstanceHolder {
    public static final NetworkErrorNotifierImpl_Factory INSTANCE = new NetworkErrorNotifierImpl_Factory();
  }
}
