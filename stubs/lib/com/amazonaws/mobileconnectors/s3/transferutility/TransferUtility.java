// Stand-in for the AWS Mobile SDK (com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility):
// S3 cannot be reached from here, so a local folder stands for it. An object is the file
// <folder>/<bucket>/<key> (a bucket name with '/' in it just nests). The folder is the system
// property smc.s3.dir, by default smc-s3 under java.io.tmpdir. Each transfer copies the file at
// once and its observer reports the outcome to its listener on the main looper.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.util.Log;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.CannedAccessControlList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {

    static final String LOG_TAG = "TransferUtility";

    /** Transfer ids, unique in the process; the first is 1. */
    private static final AtomicInteger lastId = new AtomicInteger();

    final AmazonS3 s3;
    final Context context;

    public TransferUtility(AmazonS3 s3, Context context) {
        this.s3 = s3;
        this.context = context;
    }

    /** Copies the file to the object bucket/key; the access setting is not kept. */
    public TransferObserver upload(String bucket, String key, File file, CannedAccessControlList cannedAcl) {
        // The copy ends before this returns, on the caller's thread, whereas the SDK transfers in
        // the background.
        TransferObserver observer = new TransferObserver(lastId.incrementAndGet());
        File object = objectFile(bucket, key);
        Log.d(LOG_TAG, "upload " + observer.id + ": " + file + " -> " + object + " (" + cannedAcl + ")");
        transfer(observer, file, object);
        return observer;
    }

    /** Copies the object bucket/key to the file; a missing object is reported to onError. */
    public TransferObserver download(String bucket, String key, File file) {
        TransferObserver observer = new TransferObserver(lastId.incrementAndGet());
        File object = objectFile(bucket, key);
        Log.d(LOG_TAG, "download " + observer.id + ": " + object + " -> " + file);
        if (!object.isFile()) {
            observer.finish(0, new FileNotFoundException("The specified key does not exist: " + bucket + "/" + key));
        } else {
            transfer(observer, object, file);
        }
        return observer;
    }

    static File objectFile(String bucket, String key) {
        String folder = System.getProperty("smc.s3.dir",
                new File(System.getProperty("java.io.tmpdir"), "smc-s3").getPath());
        return new File(new File(folder, bucket), key);
    }

    private static void transfer(TransferObserver observer, File from, File to) {
        try {
            observer.finish(copy(from, to), null);
        } catch (IOException e) {
            Log.d(LOG_TAG, "transfer " + observer.id + " failed: " + e);
            observer.finish(0, e);
        }
    }

    private static long copy(File from, File to) throws IOException {
        File parent = to.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot make folder " + parent);
        }
        long total = 0;
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    total += n;
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return total;
    }
}
