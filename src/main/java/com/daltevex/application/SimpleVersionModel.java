/*
 * Stores a version as exactly four integers, parsed from dotted text or given directly, and orders
 * versions part by part starting from the first.
 */
package com.daltevex.application;

public class SimpleVersionModel implements VersionModel {
    private final int[] parts = new int[4];

    public SimpleVersionModel(String version) {
        String[] tokens = version.trim().split("\\.");
        for (int i = 0; i < tokens.length && i < parts.length; i++) {
            parts[i] = Integer.parseInt(tokens[i].trim());
        }
    }

    public SimpleVersionModel(int major, int minor, int micro, int build) {
        parts[0] = major;
        parts[1] = minor;
        parts[2] = micro;
        parts[3] = build;
    }

    public int[] getParts() {
        // Returns a copy, so callers cannot alter this version.
        return parts.clone();
    }

    public int compareTo(VersionModel other) {
        int[] o = other.getParts();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != o[i]) {
                return parts[i] < o[i] ? -1 : 1;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        return parts[0] + "." + parts[1] + "." + parts[2] + "." + parts[3];
    }
}
