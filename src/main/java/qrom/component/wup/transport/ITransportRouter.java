package qrom.component.wup.transport;

import TRom.EIPType;

import qrom.component.wup.base.RunEnvType;

/**
 * Gives a fixed "host:port" for an environment and server type, or null.
 */
public interface ITransportRouter {
    String getAddress(RunEnvType envType, EIPType ipType);
}
