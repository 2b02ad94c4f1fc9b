/*
 * Runs at most one download at a time. A request either starts a new download, joins the running
 * one with the same verify code, or cancels the running one and starts over. Each download is an
 * RxJava chain subscribed on the IO scheduler: it first tries the cached file and checks it with
 * the request's VerifyHandler, and otherwise falls back to the observable from DownloadFactory.
 * Events go to one CompositeDownloadCallback shared by every joined request. The reference holds
 * the running download's verify code and is reset to null on completion, error or cancel, which
 * lets the next request in.
 */
package me.ele.upgrademanager.download;

import android.content.Context;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import me.ele.upgrademanager.Logger;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 下载管理器，增删DownloadCallback、取消下载等事务就在这里.
 * 基于rxjava，实现下载的取消、停止功能.
 * 同时只会有一个下载任务.
 * 如果有缓存,则直接返回,会校验
 */
class DownloadManager {

    /**
     * The same Cache instance is handed to DownloadFactory in the constructor, so the cache lookup
     * here and the factory work on one object.
     */
    private final Cache cache;
    private final DownloadFactory downloadFactory;

    //当前下载的校验码，为null表示没有正在进行的下载
    private final AtomicReference<String> reference = new AtomicReference<>(null);
    //listener的包装类，主要为了对多个监听的管理
    private final CompositeDownloadCallback listeners = new CompositeDownloadCallback();
    //取消对象，与当前的下载绑定
    private Cancellable cancellable = Cancellable.NONE;

    public DownloadManager(Context context) {
        cache = new Cache(context);
        downloadFactory = new DownloadFactory(context, cache);
    }

    /**
     * 提交下载
     *
     * @param request
     * @return 可取消对象，可以取消下载。如果已有相同的下载，返回该下载的取消对象
     */
    public synchronized Cancellable handleDownload(final DownloadRequest request) {
        Logger.log("start download, request: " + request);
        // Each pass tries, in order, to start a new download, to join a matching one, or to cancel
        // the running one and loop again. RealCancellable.cancel sets the reference back to null,
        // so the next pass can win the CAS.
        while (true) {
            //借用AtomicReference的CAS来解决竞争条件
            if (reference.compareAndSet(null, request.verifyCode())) {
                //表示一次新的下载
                listeners.open();
                // The request's listener is added inside subscriber() before subscribing, after
                // listeners.open() has run for this new download.
                final Subscription subscription = createObservable(request).subscribe(subscriber(request.listener()));
                //取消方法
                cancellable = new Cancellable() {

                    // Cancelling through this wrapper also resets the manager's cancellable to
                    // NONE, after RealCancellable has unsubscribed and released the reference.
                    Cancellable inner = new RealCancellable(request.isMain(), reference, listeners, subscription);

                    @Override
                    public boolean isCancelled() {
                        return inner.isCancelled();
                    }

                    @Override
                    public void cancel() {
                        inner.cancel();
                        cancellable = Cancellable.NONE;
                    }
                };
                return cancellable;
            } else if (request.verifyCode().equals(reference.get())) {
                //相同的下载
                listeners.addListener(request.listener());
                // Joining requests get the same cancellable, so cancelling from any of them stops
                // the download for every joined listener.
                return cancellable;
            } else {
                //取消重来
                cancellable.cancel();
            }
        }
    }

    private Observable<DownloadMessage> createObservable(final DownloadRequest request) {
        // defer reads the cache only when the chain is subscribed, which happens on the IO thread
        // because of subscribeOn below, not when createObservable builds the chain.
        return Observable.defer(new Func0<Observable<File>>() {
            @Override
            public Observable<File> call() {
                //首先判空，如果有缓存直接用缓存的文件
                return Observable.just(cache.getDownloadedFile());
            }
        }).filter(new Func1<File, Boolean>() {
            @Override
            public Boolean call(File file) {
                //如果缓存文件为空，则需要去下载
                return file != null;
            }
        }).flatMap(new Func1<File, Observable<DownloadMessage>>() {
            // A cached file that passes verify is emitted at once as SUCCESS. A failing file
            // yields an empty result, and so does a null cache file removed by the filter above;
            // in both cases switchIfEmpty goes on to the download.
            @Override
            public Observable<DownloadMessage> call(File file) {
                //用VerifyHandler去判断文件内容合法性
                if (request.handler().verify(file, request.verifyCode())) {
                    return Observable.just(DownloadMessage.success(file));
                } else {
                    //如果文件不合法，则清除缓存文件，去下载
                    return Observable.<DownloadMessage>empty().doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // This runs when the empty observable is subscribed, so the cache is
                            // cleared before switchIfEmpty subscribes to the download.
                            cache.clear();
                        }
                    });
                }
            }
        }).switchIfEmpty(downloadFactory.call(request))//去下载
                .subscribeOn(Schedulers.io())
                .compose(new Observable.Transformer<DownloadMessage, DownloadMessage>() {
                    // With callbackOnMain, events are delivered on the Android main thread with a
                    // 128-item buffer; otherwise they arrive on whatever thread emits them.
                    @Override
                    public Observable<DownloadMessage> call(Observable<DownloadMessage> observable) {
                        //如果是主线程回调，可能需要切到主线程
                        if (request.isMain()) {
                            //缓冲区大小128
                            return observable.observeOn(AndroidSchedulers.mainThread(), 128);
                        } else {
                            return observable;
                        }
                    }
                });
    }

    /**
     * The listener is added before the subscriber is returned, so the first request's callback is
     * in the shared set before any event. A SUCCESS message only notifies; state is reset by
     * onCompleted or onError, after which isDownloading returns false and a new request can start.
     */
    private Subscriber<DownloadMessage> subscriber(DownloadCallback listener) {
        listeners.addListener(listener);
        return new Subscriber<DownloadMessage>() {
            @Override
            public void onCompleted() {
                clearState();
            }

            private void clearState() {
                listeners.clear();
                reference.set(null);
                cancellable = Cancellable.NONE;
            }

            @Override
            public void onError(Throwable e) {
                listeners.onFailure(e);
                clearState();
            }

            @Override
            public void onNext(DownloadMessage downloadMessage) {
                switch (downloadMessage.messageType()) {
                    case SUCCESS:
                        listeners.onSuccess(downloadMessage.file());
                        break;
                    case PROGRESS:
                        listeners.onProgressChanged(downloadMessage.progress());
                        break;
                }
            }
        };
    }

    public void clearCache() {
        cache.clear();
    }

    public File getDownloadedFile() {
        return cache.getDownloadedFile();
    }

    /**
     * True from the moment a request wins the CAS in handleDownload until completion, error or
     * cancel resets the reference.
     */
    public boolean isDownloading() {
        return reference.get() != null;
    }

    /**
     * Reads the code stored by the cache, not the verify code of a download in progress.
     */
    public String getVerifyCode() {
        return cache.getCode();
    }
}
