// Stand-in for the IoT cloud SDK's asynclib: the forms of work an Async runs.
package com.calverex.smart.asynclib.rx;

public final class Attaches {
    private Attaches() {
    }

    /** Work that hands its value to resolve when it has one (possibly later, from any thread). */
    public abstract static class Promise<T> {
        /** Takes the value of a Promise. */
        public interface Resolve<T> {
            void resolve(T value);
        }

        public abstract void call(Resolve<T> resolve);
    }
}
