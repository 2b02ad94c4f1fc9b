/*
 * Runs queued install steps one at a time, gated by two flags: nothing runs until request, and
 * after cancel every call returns false.
 */
package me.ele.upgrademanager;

import java.util.LinkedList;

public class Installer {
    private LinkedList<InstallRunnable> installRunnables;
    private boolean requesting = false;
    private boolean cancel = false;
    private Runnable cancelRun;

    public Installer(LinkedList<InstallRunnable> installList,Runnable run) {
        this.installRunnables = installList;
        this.cancelRun=run;
    }

    public void request() {
        requesting = true;
        call();
    }

    public void cancel() {
        cancel = true;
        if(cancelRun!=null){
            cancelRun.run();
        }
    }

    /**
     * Before request, returns true without using a step. After request, each call removes and runs
     * the next step and returns its result, or returns false once the queue is empty.
     */
    public boolean call() {
        if (!cancel) {
            if (requesting) {
                InstallRunnable r = this.installRunnables.poll();
                return r != null && r.call();
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public interface InstallRunnable{
        boolean call();
    }
}
