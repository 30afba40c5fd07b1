// Stand-in for the GeTui push SDK (com.igexin.sdk) because no registry serves it.
package com.igexin.sdk.message;

import java.io.Serializable;

/**
 * Empty in this stub; GeTui's class carries the pushed data (getPayload).
 */
public class GTTransmitMessage implements Serializable {
    private static final long serialVersionUID = 1L;
}
