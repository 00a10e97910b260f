/*
 * Creates a RecipeManagementViewModel by reading one value from each of three provider fields in
 * get() and passing them through newInstance to the constructor. Each call returns a fresh view
 * model, so all three fields must be set before get() is first used.
 */
package com.aldano.feature.main.scene.management;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.aldano.core.repository.HomeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class RecipeManagementViewModel_Factory implements Factory<RecipeManagementViewModel> {
  public Provider<SavedStateHandle> savedStateHandleProvider;

  public Provider<HomeRepository> homeRepositoryProvider;

  /**
   * Qualified as the application context, per the qualifier metadata on the class.
   */
  public Provider<Context> contextProvider;

  @Override
  public RecipeManagementViewModel get() {
    // The order of the provider reads matches the constructor's parameter order: saved state,
    // repository, context.
    return newInstance(savedStateHandleProvider.get(), homeRepositoryProvider.get(), contextProvider.get());
  }

  public static RecipeManagementViewModel newInstance(SavedStateHandle savedStateHandle,
      HomeRepository homeRepository, Context context) {
    return new RecipeManagementViewModel(savedStateHandle, homeRepository, context);
  }
}
