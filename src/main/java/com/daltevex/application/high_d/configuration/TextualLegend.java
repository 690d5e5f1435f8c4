/*
 * An empty panel that declares no members of its own.
 */
package com.daltevex.application.high_d.configuration;

import javax.swing.JPanel;

public class TextualLegend extends JPanel {
}
