package com.fenterex;

/**
 * The base of {@link com.fenterex.lib.model.order.LSOrder}.
 */
public class vwvvwwwwvw {
}
