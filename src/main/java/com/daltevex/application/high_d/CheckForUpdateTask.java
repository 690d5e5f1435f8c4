/*
 * Wraps an update-check action as a Runnable so it can run on another thread; run fires the action
 * once and discards anything thrown, so a failed check ends the task quietly.
 */
package com.daltevex.application.high_d;

import com.daltevex.util.update.CheckForUpdateAction;

import java.awt.event.ActionEvent;

class CheckForUpdateTask implements Runnable {
    final CheckForUpdateAction action;
    final High_DGUIApplication application;

    CheckForUpdateTask(High_DGUIApplication application, CheckForUpdateAction action) {
        this.application = application;
        this.action = action;
    }

    @Override
    public void run() {
        try {
            // A null action makes run a no-op.
            if (action != null) {
                // The event uses this task as its source, id 0 and a null command string.
                action.actionPerformed(new ActionEvent(this, 0, null));
            }
        } catch (NoClassDefFoundError e) {
            // do nothing
        } catch (RuntimeException e) {
            // do nothing
        } catch (Exception e) {
            // do nothing
        } catch (Error e) {
            // do nothing
        } catch (Throwable e) {
            // do nothing
        }
    }
}
