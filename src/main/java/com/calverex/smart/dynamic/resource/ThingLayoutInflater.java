package com.calverex.smart.dynamic.resource;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Field;

/**
 * A LayoutInflater that hands every view it (or a factory set on it) creates to the view
 * transformers, with the attributes the view was inflated with.
 */
class ThingLayoutInflater extends LayoutInflater {
    private static final String[] CLASS_PREFIXES = {"android.widget.", "android.webkit.", "android.app."};
    private final ViewTransformerManager viewTransformerManager;

    /**
     * @param wrapFactories whether the factories copied from the original inflater are wrapped
     *                      too; a clone of a ThingLayoutInflater copies wrapped ones already.
     */
    ThingLayoutInflater(LayoutInflater original, Context newContext, ViewTransformerManager viewTransformerManager, boolean wrapFactories) {
        super(original, newContext);
        this.viewTransformerManager = viewTransformerManager;
        if (wrapFactories) {
            wrapField("mFactory");
            wrapField("mFactory2");
            wrapField("mPrivateFactory");
        }
    }

    private void wrapField(String name) {
        Field field = ReflectionUtils.getField(LayoutInflater.class, name);
        if (field == null) {
            return;
        }
        Object factory = ReflectionUtils.getValue(field, this);
        if (factory instanceof Factory2 && !(factory instanceof TransformFactory2)) {
            ReflectionUtils.setValue(field, this, new TransformFactory2((Factory2) factory));
        } else if (factory instanceof Factory && !(factory instanceof TransformFactory)) {
            ReflectionUtils.setValue(field, this, new TransformFactory((Factory) factory));
        }
    }

    private View transform(View view, AttributeSet attrs) {
        return viewTransformerManager == null ? view : viewTransformerManager.transform(view, attrs);
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new ThingLayoutInflater(this, newContext, viewTransformerManager, false);
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        for (String prefix : CLASS_PREFIXES) {
            try {
                View view = createView(name, prefix, attrs);
                if (view != null) {
                    return transform(view, attrs);
                }
            } catch (ClassNotFoundException e) {
                // Tried with the next prefix, then as android.view.
            }
        }
        return transform(super.onCreateView(name, attrs), attrs);
    }

    @Override
    public void setFactory(Factory factory) {
        super.setFactory(factory instanceof TransformFactory ? factory : new TransformFactory(factory));
    }

    @Override
    public void setFactory2(Factory2 factory) {
        super.setFactory2(factory instanceof TransformFactory2 ? factory : new TransformFactory2(factory));
    }

    private class TransformFactory implements Factory {
        private final Factory factory;

        TransformFactory(Factory factory) {
            this.factory = factory;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return transform(factory.onCreateView(name, context, attrs), attrs);
        }
    }

    private class TransformFactory2 implements Factory2 {
        private final Factory2 factory;

        TransformFactory2(Factory2 factory) {
            this.factory = factory;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            return transform(factory.onCreateView(parent, name, context, attrs), attrs);
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return transform(factory.onCreateView(name, context, attrs), attrs);
        }
    }
}
