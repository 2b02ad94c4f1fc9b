/*
 * Turns a DownloadRequest into an Observable that performs the HTTP download with OkHttp on the
 * subscribing thread. It emits progress messages and then a success message carrying the verified
 * file. Cache decides between resuming and starting fresh, and records progress so that an
 * interrupted download resumes with a Range header. Degrader takes over when a write to the file
 * fails. Failures arrive through onError, and unsubscribing stops the transfer after the current
 * chunk.
 */
package me.ele.upgrademanager.download;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import me.ele.upgrademanager.Logger;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

class DownloadFactory implements Func1<DownloadRequest, Observable<DownloadMessage>> {

    private Cache cache;
    private Degrader degrader;

    public DownloadFactory(Context context, Cache cache) {
        this.cache = cache;
        degrader = new Degrader(cache, context);
    }

    @Override
    public Observable<DownloadMessage> call(final DownloadRequest info) {
        // These fields belong to the OnSubscribe, so every subscription to the returned Observable
        // shares them.
        return Observable.create(new Observable.OnSubscribe<DownloadMessage>() {

            DownloadInfo downloadInfo;
            BufferedSource source;
            // When set, the finally block clears the cache record and deletes its file, so the
            // next attempt starts from zero.
            boolean clearFlag = false;

            @Override
            public void call(Subscriber<? super DownloadMessage> subscriber) {
                Logger.log("start actual download--------->");
                try {
                    downloadInfo = cache.getOutputFile(info);
                    Logger.log("download infomation: " + info);
                    Request.Builder builder = new Request.Builder()
                            .get()
                            .url(info.url());
                    // Requests only the missing bytes. For example, 5000 stored bytes gives
                    // "bytes=5000-".
                    if (downloadInfo.part()) {
                        builder.addHeader("Range", "bytes=" + cache.getStoredBytes() + "-");
                    }
                    Call call = info.client().newCall(builder.build());
                    Response response = call.execute();
                    Logger.log("response: " + response);

                    //200 for start download or part download
                    //206 for part download
                    if (response.code() == 200 || response.code() == 206) {
                        // If the subscriber left while the request was in flight, the body is
                        // closed unread.
                        if (!subscriber.isUnsubscribed()) {
                            dealResponse(response.code(), response.body(), subscriber);
                        } else {
                            response.close();
                        }
                    } else {
                        // Any other status, such as 404 or 416, closes the response and marks the
                        // record for clearing before failing.
                        response.close();
                        clearFlag = true;
                        throw new IOException("Unexpected response: " + response);
                    }
                } catch (IOException e) {
                    // This catch also receives the exception thrown just above. Errors are
                    // delivered only while the subscriber is still subscribed.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                } finally {
                    if (clearFlag) {
                        cache.clear();
                    }
                    if (downloadInfo != null) {
                        // downloadInfo's file is the current handle, which is the internal one if
                        // the download was moved there.
                        Util.closeQuietly(downloadInfo.file());
                    }
                    Util.closeQuietly(source);
                }
            }

            private void dealResponse(int code, ResponseBody body, Subscriber<? super DownloadMessage> subscriber) throws IOException {
                source = body.source();
                InputStream is = body.byteStream();
                long totalBytes = body.contentLength();
                // Fresh download: records a new task with the content length (-1 when unknown) and
                // pre-sizes the file. If setLength fails, the file is moved to internal storage
                // and the resize is retried once. When moving is not allowed, the record is
                // cleared and the error rethrown.
                if (!downloadInfo.part()) {
                    cache.newDownloadTask(downloadInfo.originFile().getAbsolutePath(),
                            info.verifyCode(),
                            body.contentLength());
                    //预申请空间
                    if (body.contentLength() > 0) {
                        try {
                            downloadInfo.file().setLength(body.contentLength());
                        } catch (IOException e) {
                            if (degrade()) {
                                downloadInfo.file().setLength(body.contentLength());
                            } else {
                                clearFlag = true;
                                throw e;
                            }
                        }
                    }
                } else {
                    // Resume: a 206 body holds only the remaining bytes, so the total becomes
                    // remaining plus stored. For example, 7000 remaining plus 5000 stored gives
                    // 12000. A 200 body holds the whole file, so its length is the total and the
                    // stored prefix is skipped in the stream. A 206 with unknown length leaves the
                    // total at -1.
                    long skip = cache.getStoredBytes();
                    if (code == 206 && totalBytes > 0) {
                        totalBytes = totalBytes + skip;
                    } else if (code == 200) {
                        // server ignored the range, skip the bytes already stored
                        long realSkipped = is.skip(skip);
                        if (skip != realSkipped) {
                            throw new IOException("ship content error");
                        }
                    }
                    cache.updateTotalBytes(totalBytes);
                    // Positions the write pointer after the kept prefix so new bytes follow it.
                    downloadInfo.file().seek(skip);
                }
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                // transfer returns false when the subscriber left mid-download. No success and no
                // onCompleted are sent, and the cache keeps its progress for a resume.
                if (transfer(subscriber, is)) {
                    // The request's handler checks the finished file against verifyCode. On
                    // failure a SecurityException is emitted, and the cache record stays in place.
                    if (info.handler().verify(downloadInfo.originFile(), info.verifyCode())) {
                        subscriber.onNext(DownloadMessage.success(downloadInfo.originFile()));
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new SecurityException("verify file failed"));
                    }
                }
            }

            private boolean transfer(
                    final Subscriber<? super DownloadMessage> subscriber,
                    InputStream is) throws IOException {
                int len;
                // Reads in 8 KB chunks. Progress is a percentage of this transfer only: with a
                // total of 12000 and 5000 bytes from before, totalRead is 7000, and 3500 new bytes
                // give 100*3500/7000 = 50.
                byte[] buffer = new byte[1024 * 8];
                long stored = cache.getStoredBytes(); // bytes stored so far, including this transfer
                long skip = cache.getStoredBytes(); // bytes stored before this transfer
                long totalRead = cache.getTotalBytes() - stored; // bytes left to read in this transfer
                int progress, lastProgress = 0;
                int cacheIndex = 5;
                subscriber.onNext(DownloadMessage.progress(progress = 0));
                while ((len = is.read(buffer)) != -1) {
                    try {
                        downloadInfo.file().write(buffer, 0, len);
                    } catch (IOException ex) {
                        // A failed write moves the file to internal storage and retries that chunk
                        // once. A second failure clears the cache. The count written so far is
                        // stored first, since the move copies exactly that many bytes.
                        cache.updateStoredBytes(stored);
                        if (degrade()) {
                            try {
                                downloadInfo.file().write(buffer, 0, len);
                            } catch (IOException e) {
                                clearFlag = true;
                                throw e;
                            }
                        } else {
                            clearFlag = true;
                            throw ex;
                        }
                    }

                    // stored is advanced only after the write succeeds, so the count saved in the
                    // catch block matches the bytes actually in the file.
                    stored += len;
                    // The stored count is persisted only when the percentage changes, which bounds
                    // the synchronous commits to about one per percent.
                    if (cache.getTotalBytes() > 0) {
                        progress = (int) (100L * (stored - skip) / totalRead);
                        if (progress != lastProgress) {
                            cache.updateStoredBytes(stored);
                            subscriber.onNext(DownloadMessage.progress(lastProgress = progress));
                        }
                    } else {
                        // With no known total, no intermediate progress is emitted, and the count
                        // is persisted every fifth chunk.
                        if (--cacheIndex <= 0) {
                            cache.updateStoredBytes(stored);
                            cacheIndex = 5;
                        }
                    }
                    // Checked after each chunk, so cancellation takes effect within one 8 KB read.
                    if (subscriber.isUnsubscribed()) {
                        return false;
                    }
                }

                // For a download of unknown length, this 100 is the only progress message after
                // the initial 0.
                cache.updateStoredBytes(stored);
                if (cache.getTotalBytes() < 0) {
                    subscriber.onNext(DownloadMessage.progress(100));
                }
                return true;
            }

            // Moving is tried only when the request allows internal storage. Otherwise it returns
            // false, and the caller clears the record and rethrows. An IOException while moving
            // marks the record for clearing. The cached file name is then rewritten to the current
            // path, which is unchanged if the file was already internal.
            private boolean degrade() throws IOException {
                boolean ret;
                if (!info.useInternal()) {
                    ret = false;
                } else {
                    try {
                        ret = degrader.degrade(downloadInfo);
                    } catch (IOException e) {
                        clearFlag = true;
                        throw e;
                    }
                    cache.updateFileName(downloadInfo.originFile().getAbsolutePath());
                }
                return ret;
            }
        });
    }
}
