/*
 * Lets messages be queued, even delayed ones, without the queue keeping their owner reachable.
 * Only a weak reference is stored, and each message is forwarded to handleMsg on the main thread.
 * The owner must be strongly held elsewhere, or later messages are silently dropped.
 */
package com.beldezo.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler on the main looper that holds its owner weakly: each message reaches the owner's
 * handleMsg while the owner lives, and is dropped once it is gone.
 */
public class WeakHandler extends Handler {

    public interface IHandler {
        void handleMsg(Message msg);
    }

    private final WeakReference<IHandler> mOwner;

    public WeakHandler(IHandler owner) {
        super(Looper.getMainLooper());
        mOwner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler owner = mOwner.get();
        if (owner != null) {
            owner.handleMsg(msg);
        }
    }
}
