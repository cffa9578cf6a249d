/*
 * Repeatedly posts a Runnable to the Android main looper from a background thread, pausing up to
 * time milliseconds between posts. stop_loader clears running under the monitor so the loop exits,
 * and resume_loader wakes the waiting loop so it posts again early.
 */
package com.eq4096.up.oppoad;

import android.os.Handler;
import android.os.Looper;

import com.eq4096.up.debug.debug;

public class LoadThread extends Thread{
    public boolean running = false;
    public Runnable loader = null;
    public int time = 0;

    public LoadThread(Runnable function,int ms){
        loader = function;
        time = ms;
    }

    public void start_loader(){
        // Set before start so the loop's first check of running passes.
        running = true;
        // A Thread starts only once, so a second call throws IllegalThreadStateException.
        this.start();
    }

    public void stop_loader(){
        if(running) {
            synchronized (this) {
                running = false;
                // A waiting thread is woken to recheck running and exit.
                if (Thread.State.TIMED_WAITING == this.getState()
                        || Thread.State.WAITING == this.getState()) {
                    this.notify();
                }
            }
        }
    }

    public void resume_loader(){
        synchronized (this){
            if(Thread.State.TIMED_WAITING == this.getState()
               || Thread.State.WAITING == this.getState()){
                this.notify();
            }
        }
    }

    @Override
    public void run(){
        // posts the loader to the main thread, then waits for the interval or a notify
        while (running) {
            debug.out("run loader");
            try {
                new Handler(Looper.getMainLooper()).post(loader);

                synchronized (this) {
                    try {
                        // Rechecking running inside the lock keeps a stop that came first from
                        // leaving the thread waiting; with time 0, wait has no timeout, so the
                        // loader is posted again only after a notify.
                        if (running) this.wait(time);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}
