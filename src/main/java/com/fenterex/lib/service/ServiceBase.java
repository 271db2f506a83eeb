/*
 * Declares an empty abstract class that cannot be instantiated directly.
 */
package com.fenterex.lib.service;

/**
 * Subclasses inherit nothing here beyond Object's members.
 */
public abstract class ServiceBase {
}
