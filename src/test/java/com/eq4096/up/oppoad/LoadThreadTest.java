/*
 * Tests LoadThread under Robolectric by giving it a callback that counts posts, starting it, and
 * polling while idling the main Looper so posted callbacks run. The tests check the first posts
 * and their log output, that the thread settles into WAITING, that resume causes another post, and
 * that stop ends the thread both after it waits and before it can.
 */
package com.eq4096.up.oppoad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoadThreadTest {
    int posts = 0;
    LoadThread t;

    // idles the main Looper until the loader has posted n times and waits again
    void start(int ms, int n) throws Exception {
        t = new LoadThread(() -> posts++, ms);
        t.start_loader();
        waitPosts(n);
    }

    void waitPosts(int n) throws Exception {
        // The wait is capped at 999 rounds of 10 ms. It also continues while the thread state
        // sorts before WAITING, that is, NEW, RUNNABLE or BLOCKED.
        for (int i = 0; i < 999 && (posts < n || t.getState().compareTo(Thread.State.WAITING) < 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(posts >= n);
    }

    @Test
    public void startPostsAtOnceThenEachInterval() throws Exception {
        start(50, 2);
        assertEquals("run loader", ShadowLog.getLogsForTag("debug").get(1).msg);
        t.stop_loader();
    }

    @Test
    public void resumePostsAtOnce() throws Exception {
        start(0, 1);
        Thread.sleep(99);
        assertEquals(Thread.State.WAITING, t.getState());
        t.resume_loader();
        waitPosts(2);
        t.stop_loader();
    }

    @Test
    public void stopEndsTheThread() throws Exception {
        start(0, 1);
        t.stop_loader();
        t.join(5000);
        assertFalse(t.isAlive());
        // Holding the thread's own monitor makes it block, so stop_loader runs before the thread
        // can wait.
        synchronized (t = new LoadThread(() -> {}, 0)) { // stopped before it waits
            t.start_loader();
            while (t.getState() != Thread.State.BLOCKED) Thread.sleep(1);
            t.stop_loader();
        }
        t.join(5000);
        assertFalse(t.isAlive());
    }
}
