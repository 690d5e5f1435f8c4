/*
 * Plain JFrame subclass that adds no behaviour of its own.
 */
package com.daltevex.util.swing;

import javax.swing.JFrame;

public class MXFrame extends JFrame {
}
