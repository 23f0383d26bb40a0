/*
 * Holds the logger's settings (base directory, prefix, size and count limits, buffer threshold,
 * flush interval, maximum age) and works out where logs are written. Logs live in one directory
 * per day, named yyyy-MM-dd, under the base directory. Each file is named by a number plus the
 * suffix, such as 1.log. a() picks the file to write in today's directory, rolls to the next
 * number and deletes surplus files. b() deletes whole day directories older than the maximum age.
 */
package com.tencent.a.a;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;

public class h {

    private static SimpleDateFormat a_3 = com.tencent.a.c.b
            .a("yyyy-MM-dd");

    private static FileFilter b_3 = new i();

    private String c = "Tracer.File";

    private File h;

    private int d = Integer.MAX_VALUE;

    private int e = Integer.MAX_VALUE;

    /**
     * Default buffer threshold: the logger flushes as soon as its buffer reaches this value, and
     * it sizes its scratch char array to it.
     */
    private int f = 4 * 1024;

    /**
     * Default delay of 10 seconds between the logger's periodic flushes.
     */
    private long g = 10 * 1000;

    private int i = 10;

    private String j = ".log";

    private long k = Long.MAX_VALUE;

    private FileFilter l = new j(
            this);

    private Comparator<? super File> m = new k(this);

    public h(File dir, int fcnt, int fsize, int bufsize,
                                       String prefix, long flush, int retainCnt, String suffix, long maxAge) {
        c(dir);
        b(fcnt);
        a(fsize);
        c(bufsize);
        a(prefix);
        b(flush);
        d(retainCnt);
        b(suffix);
        c(maxAge);
    }

    /**
     * 获取最新的日志文件
     */
    public File a() {
        // Today's directory, created if it is missing.
        File file = a(System.currentTimeMillis());

        File[] files = b(file);
        File target = null;

        int deleteCount = 0;
        if (files != null && files.length != 0) {
            a(files);

            // After sorting with m, the last file is the one to append to.
            target = files[files.length - 1];

            // Files beyond the count limit are deleted from the front of the sorted array; for
            // example, 7 files with a limit of 5 delete the first 2, while the default
            // Integer.MAX_VALUE makes the count negative, so nothing is deleted.
            deleteCount = files.length - e();
            // When the chosen file is over d() bytes, the next number is used, and one more old
            // file is deleted; for example, an oversize 3.log gives 4.log, and a name that does
            // not parse gives -1, so the new file is 0 plus the suffix.
            if ((int) target.length() > d()) {
                int index = e(
                        target) + 1;
                target = new File(file, index + j());
                deleteCount++;
            }

            for (int i = 0; i < deleteCount; i++) {
                File f = files[i];
                f.delete();
            }
        } else {
            // An empty or unlistable directory starts at 1 plus the suffix.
            target = new File(file, "1" + j());
        }

        return target;
    }

    /**
     * 创建日期对应的目录
     */
    public File a(long time) {
        // The mkdirs result is ignored, so an existing directory is simply reused.
        File file = new File(h(), a_3.format(time));
        file.mkdirs();
        return file;
    }

    /**
     * 获取指定目录下的日志文件
     */
    public File[] b(File dir) {
        return dir.listFiles(l);
    }

    /**
     * 清理日志目录下的过期文件
     */
    public void b() {
        if (h() != null) {
            File[] files = h().listFiles(
                    b_3);
            if (files != null) {
                for (File f : files) {
                    long ms = a(f);
                    // A name that does not parse yields -1, so its age counts as the full current
                    // time; with the default Long.MAX_VALUE, nothing is ever removed.
                    if (System.currentTimeMillis() - ms > k()) {
                        com.tencent.a.c.a.a(f);
                    }
                }
            }
        }
    }

    /**
     * 日志文件排序
     */
    public File[] a(File[] files) {
        Arrays.sort(files, m);
        return files;
    }

    /**
     * 从日志文件的名称解析当前的编号
     */
    static int e(File f) {
        try {
            String name = f.getName();
            // Takes the number before the first dot (char 46); for example, 12.log gives 12, while
            // a name with no dot or no number ends in the catch and gives -1.
            return Integer.parseInt(
                    name.substring(0, name.indexOf(46)));
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * 从目录名解析为日期
     */
    public static long a(File f) {
        try {
            return a_3.parse(f.getName()).getTime();
        } catch (Exception e) {

        }
        return -1;
    }

    public String c() {
        return c;
    }

    public void a(String prefix) {
        this.c = prefix;
    }

    public int d() {
        return d;
    }

    public void a(int maxFileSize) {
        this.d = maxFileSize;
    }

    public int e() {
        return e;
    }

    public void b(int maxFileCount) {
        this.e = maxFileCount;
    }

    public int f() {
        return f;
    }

    public void c(int bufferSize) {
        this.f = bufferSize;
    }

    public long g() {
        return g;
    }

    public void b(long flushIntervalMs) {
        this.g = flushIntervalMs;
    }

    public File h() {
        return h;
    }

    public void c(File directory) {
        this.h = directory;
    }

    public int i() {
        return i;
    }

    public void d(int retainCount) {
        this.i = retainCount;
    }

    public String j() {
        return j;
    }

    public void b(String suffix) {
        this.j = suffix;
    }

    public long k() {
        return k;
    }

    public void c(long maxAgeMs) {
        this.k = maxAgeMs;
    }
}
