/*
 * Empty settings type passed to the parallel coordinates model constructor.
 */
package com.daltevex.high_d.parallelcoordinates;

public class DefaultParallelCoordinatesSettings {
}
