/*
 * Horizontal placement with three choices: left, center or right.
 */
package com.daltevex.high_d.axis;

public enum Alignment {
    Left, Center, Right
}
