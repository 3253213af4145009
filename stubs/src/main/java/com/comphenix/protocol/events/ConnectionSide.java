// Stand-in for ProtocolLib's ConnectionSide: the server's side alone is listened to.
package com.comphenix.protocol.events;

public enum ConnectionSide {
    /**
     * Only SERVER_SIDE here; ProtocolLib has more sides.
     */
    SERVER_SIDE
}
