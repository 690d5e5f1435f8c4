/*
 * Versions expose their numeric parts and can be ordered against each other.
 */
package com.daltevex.application;

public interface VersionModel extends Comparable<VersionModel> {
    int[] getParts();
}
