package com.daltevex.util.swing.window;

import com.daltevex.application.ApplicationModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Image with the application name, version, licensee and legal texts. A click or a key calls the action listener.
 */
public class AboutPanel extends JPanel {
    private final ApplicationModel applicationModel;
    private final PropertiesModel properties;
    private final Image image;
    /**
     * May stay null, in which case clicks and keys do nothing.
     */
    private ActionListener actionListener;

    public AboutPanel(ResourcesModel resources, String imageName, ApplicationModel applicationModel) {
        // A null layout manager leaves the text area at the bounds set below; no layout ever moves
        // or resizes it.
        super(null);
        this.applicationModel = applicationModel;
        this.properties = resources.getPropertiesModel();
        URL url = resources.getUrl(imageName);
        // ImageIcon waits for the image to load, so its width and height are known on the next
        // line.
        image = url == null ? null : new ImageIcon(url).getImage();
        Dimension size = image == null ? new Dimension(480, 320) : new Dimension(image.getWidth(null), image.getHeight(null));
        setPreferredSize(size);
        setBackground(Color.WHITE);
        setBorder(BorderFactory.createLineBorder(Color.GRAY));
        JTextArea legal = new JTextArea(text("about.copyright") + "\n" + text("about.license") + "\n" + text("about.thirdparty"));
        legal.setLineWrap(true);
        legal.setWrapStyleWord(true);
        legal.setEditable(false);
        legal.setOpaque(false);
        legal.setFont(legal.getFont().deriveFont(10f));
        // Example: with the 480 by 320 default the text area starts at x 16 and y 160 and is 448
        // wide and 144 high, leaving 16 pixel margins at the sides and bottom.
        legal.setBounds(16, size.height / 2, size.width - 32, size.height / 2 - 16);
        add(legal);
        MouseAdapter click = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                fireAction();
            }
        };
        // The text area consumes its own mouse events, so clicks on it would not reach the panel
        // without this second listener.
        legal.addMouseListener(click);
        addMouseListener(click);
        // Key events arrive only while the panel holds the focus, which it can take only when it
        // is focusable.
        setFocusable(true);
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE || e.getKeyCode() == KeyEvent.VK_ENTER) {
                    fireAction();
                }
            }
        });
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private void fireAction() {
        if (actionListener != null) {
            actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "close"));
        }
    }

    private String text(String key) {
        // A missing model or an unavailable key gives an empty string, so that text drops out of
        // the legal area and the licensed-to line is skipped.
        return properties != null && properties.isAvailable(key) ? String.valueOf(properties.getValue(key)) : "";
    }

    @Override
    protected void paintComponent(Graphics g) {
        // super clears the area with the white background before the image and text are drawn over
        // it.
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        if (image != null) {
            g2.drawImage(image, 0, 0, this);
        }
        g2.setColor(Color.DARK_GRAY);
        if (applicationModel != null) {
            g2.setFont(getFont().deriveFont(Font.BOLD, 20f));
            g2.drawString(applicationModel.getName(), 16, 36);
            g2.setFont(getFont().deriveFont(12f));
            g2.drawString(applicationModel.getEdition() + " " + applicationModel.getVersion(), 16, 56);
        }
        String user = text("username");
        // An empty user name, which includes a missing key, leaves out the licensed-to line.
        if (user.length() > 0) {
            g2.setFont(getFont().deriveFont(12f));
            g2.drawString("Licensed to " + user, 16, 76);
        }
    }
}
