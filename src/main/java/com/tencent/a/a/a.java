/*
 * Buffered file logger: each formatted line is appended to the active buffer g, and a
 * HandlerThread writes it to disk when the buffer reaches the config's size or when the periodic
 * timer fires. Two buffers, e and f, alternate, so callers keep filling one while the thread
 * writes the other through a FileWriter. That writer is reopened whenever the config names a new
 * log file. Message 1024 is the only flush signal, and handleMessage posts it again with a delay
 * after each flush, so flushing repeats until b() closes the writer and quits the thread.
 */
package com.tencent.a.a;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class a extends g implements Handler.Callback {

    private HandlerThread j;

    private Handler k;

    private FileWriter b_4;

    private h a;

    private volatile e e;

    private volatile e f;

    private volatile e g;

    private volatile e h;

    private File c;

    private volatile boolean i = false;

    private char[] d;

    public a(h config) {
        this(63, true, b.a, config);
    }

    public a(int level, boolean enabled, b formatter,
            h config) {
        super(level, enabled, formatter);

        a(config);

        e = new e();
        f = new e();

        g = e;
        h = f;

        // This scratch char array is sized to the buffer threshold and passed to every buffer
        // write.
        d = new char[config.f()];

        // Runs the config's removal of expired day directories before the first file is opened.
        config.b();

        // Opens the writer for the current log file up front, so the first flush has a target.
        g();

        // The config's prefix names the thread and its i() value sets the thread priority.
        j = new HandlerThread(config.c(), config.i());
        if (j != null) {
            j.start();
        }

        if (j.isAlive() && j.getLooper() != null) {
            k = new Handler(j.getLooper(), this);
        }

        // Schedules the first periodic flush, which only happens if the Handler was created.
        f();
    }

    public void a() {
        // Drops any pending flush, so the one sent next is the only 1024 message queued.
        if (k.hasMessages(1024)) {
            k.removeMessages(1024);
        }
    }

    public void b() {
        // Flushes and closes the file writer, then stops the logger thread.
        h();

        j.quit();
    }

    @Override
    protected void a(int level, Thread thread, long time, String tag, String message,
            Throwable throwable) {
        a(e().a(level, thread, time, tag, message,
                throwable));
    }

    protected void a(String text) {
        g.a(text);

        // For example, with a threshold of 4096, the line that brings the buffer to 4096 or more
        // triggers an immediate flush.
        if (g.a() >= c().f()) {
            a();
            // Flush right away so a full buffer is written out
            k.sendEmptyMessage(1024);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1024:
                // Only the logger thread flushes, and the flag i stops a second flush from
                // starting while one is running.
                if (Thread.currentThread() == j && !i) {
                    i = true;

                    // Swap buffers so logging continues while the filled one is written
                    synchronized (this) {
                        if (g == e) {
                            g = f;
                            h = e;
                        } else {
                            g = e;
                            h = f;
                        }
                    }

                    try {
                        // Writes the buffer that was just retired to the current file writer; the
                        // buffer's b() call in finally runs whether or not the write throws.
                        h.a(
                                g(), d);
                    } catch (IOException e) {

                    } finally {
                        h.b();
                    }

                    i = false;
                }

                // Re-arms the periodic flush after every 1024 message, including the immediate
                // ones sent by a(String).
                f();
                break;
            default:
                break;
        }
        return true;
    }

    private void f() {
        if (k != null) {
            k.sendEmptyMessageDelayed(1024,
                    c().g());
        }
    }

    private Writer g() {
        File file = c().a();
        // Reopen the writer when the target log file has changed
        if (file != null && !file.equals(c)) {
            c = file;
            h();
            try {
                b_4 = new FileWriter(c, true);
            } catch (IOException e) {
                return null;
            }
        }
        return b_4;
    }

    private void h() {
        try {
            if (b_4 != null) {
                b_4.flush();
                b_4.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public h c() {
        return a;
    }

    public void a(h config) {
        this.a = config;
    }
}
