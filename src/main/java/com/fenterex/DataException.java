package com.fenterex;

class DataException extends Exception
{
    public DataException(final String s) {
        super(s);
    }
}
