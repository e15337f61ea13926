/*
 * Checked exception for network errors that carries only a message string.
 */
package com.wt.framework.net;

public class NetErrorException extends Exception {
    private static final long serialVersionUID = 1L;

    public NetErrorException(String msg) {
        super(msg);
    }
}
