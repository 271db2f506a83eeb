/*
 * Checked exception that carries only a message, handed straight to Exception.
 */
package com.fenterex;

class DataException extends Exception
{
    public DataException(final String message) {
        super(message);
    }
}
