/*
 * Lifecycle listener that shows a splash panel in an undecorated, always-on-top, centred window
 * while the application opens, and keeps it visible for at least minMillis. Both callbacks post
 * their work to the event thread. If applicationOpening is called before applicationOpened, the
 * window and shownAt are set before the closing timer reads them.
 */
package com.daltevex.jdaf;

import com.jidesoft.app.framework.ApplicationLifecycleAdapter;
import com.jidesoft.app.framework.ApplicationLifecycleEvent;
import com.daltevex.util.swing.window.SplashPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class Splash extends ApplicationLifecycleAdapter {
    private final SplashPanel panel;
    private final long minMillis;
    private JWindow window;
    private long shownAt;

    public Splash(SplashPanel panel, long minMillis) {
        this.panel = panel;
        this.minMillis = minMillis;
    }

    @Override
    public void applicationOpening(ApplicationLifecycleEvent e) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                window = new JWindow();
                window.getContentPane().add(panel);
                window.pack();
                window.setLocationRelativeTo(null);
                window.setAlwaysOnTop(true);
                window.setVisible(true);
                shownAt = System.currentTimeMillis();
            }
        });
    }

    @Override
    public void applicationOpened(ApplicationLifecycleEvent e) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // This is the time still owed. With minMillis 2000 and 500 ms already shown, the
                // timer waits 1500 ms. If more than minMillis has already passed, the value is
                // negative and is raised to 1, so the window closes almost at once.
                long remaining = minMillis - (System.currentTimeMillis() - shownAt);
                Timer timer = new Timer((int) Math.max(1, remaining), new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        window.dispose();
                    }
                });
                timer.setRepeats(false);
                timer.start();
            }
        });
    }
}
