/*
 * Declares a final class that has no fields or methods.
 */
package com.drarodor.hdm;

public final class HdmUtils {
}
