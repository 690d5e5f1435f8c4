/*
 * Carries no data, so listeners must re-read the order to learn what changed.
 */
package com.daltevex.order;

public class OrderEvent<T> {
}
