package qrom.component.wup.apiv2;

/**
 * Holds the output value of a blocking call.
 */
public class OutWrapper<T> {
    private T out;

    public T getOut() {
        return out;
    }

    public void setOut(T out) {
        this.out = out;
    }
}
