/*
 * Checked exception for a reply whose code is not 0, carrying the server's msg.
 */
package com.norsalia.users.exception;

public class InterfaceFailException extends Exception {

    public InterfaceFailException(String message) {
        super(message);
    }
}
