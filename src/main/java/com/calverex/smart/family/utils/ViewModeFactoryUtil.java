/*
 * Creates BaseViewModel subclasses scoped to an activity or fragment through one shared factory.
 * The factory passes the application to each ViewModel's constructor.
 */
package com.calverex.smart.family.utils;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.family.main.model.BaseViewModel;

import java.lang.reflect.InvocationTargetException;

public class ViewModeFactoryUtil {
  /**
   * ViewModelProvider keeps one instance per owner and class, so repeated calls on the same
   * activity return the same ViewModel, and create is reached only the first time.
   */
  public static <T extends BaseViewModel> T obtainViewModel(FragmentActivity activity , Class<T> viewModleClass){
        ViewModelFactory factory = ViewModelFactory.getInstance(MicroContext.getApplication());
        return new ViewModelProvider(activity, factory).get(viewModleClass);

    }

    public static <T extends BaseViewModel> T obtainViewModel(Fragment activity , Class<T> viewModleClass){
        ViewModelFactory factory = ViewModelFactory.getInstance(MicroContext.getApplication());
        return new ViewModelProvider(activity, factory).get(viewModleClass);
    }

   public static class ViewModelFactory extends ViewModelProvider.NewInstanceFactory{

       /**
        * volatile makes the double-checked lazy initialisation in getInstance publish a fully
        * built factory to other threads.
        */
       @SuppressLint("StaticFieldLeak")
        private static volatile ViewModelFactory INSTANCE;
        private final Application mApplication;


        private ViewModelFactory(Application application) {
            mApplication = application;
        }

        /**
         * The application passed on the first call is kept for the life of the factory; arguments
         * passed on later calls are ignored.
         */
        public static ViewModelFactory getInstance(Application application) {

            if (INSTANCE == null) {
                synchronized (ViewModelFactory.class) {
                    if (INSTANCE == null) {
                        INSTANCE = new ViewModelFactory(application);
                    }
                }
            }
            return INSTANCE;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            try {
                // 直接用 application 做参数，实例化 ViewModel
                return modelClass.getConstructor(Application.class).newInstance(mApplication);

            } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {

                // Reflection failures, including an exception thrown inside the constructor, are
                // rethrown as IllegalArgumentException without the original cause.
                throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
            }
        }
    }
}
