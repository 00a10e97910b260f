package qrom.component.wup.base;

/**
 * Server environment a WUP request goes to: the release servers (IDC), gamma (test), the
 * experience servers (EX) and the inner development servers.
 */
public enum RunEnvType {
    IDC,
    Gamma,
    EX,
    INNERDEV
}
