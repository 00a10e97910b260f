package qrom.component.wup.base;

/**
 * Runs the work of a WUP request (sending and the reply callback).
 */
public interface IWorkRunner {
    void execute(Runnable work);
}
