/*
 * Runs a request's work on a background thread or inline, then passes the outcome to a listener.
 * execute() calls the subclass's doRequest(), which reports back through sendSuccess or
 * sendFailure. Each of these packs the result and a request id into a Message. In async mode the
 * Message is posted to a handler bound to the main looper, so the listener is called on the main
 * thread; otherwise it is dispatched on the calling thread. The async flag is read at execute()
 * and again each time a result is sent.
 */
package app.net;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.player.VideoPlayer;

import com.alivc.player.VcPlayerLog;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public abstract class BaseRequest {
    private ResultCallback listener = null;
    private boolean async = true;
    private RequestHandler handler;
    protected boolean finished = false;
    /**
     * Held weakly so a pending request does not keep the Context alive; get() on it may return
     * null.
     */
    public WeakReference contextRef;
    /**
     * Checks the listener for null on every call, so a request built with a null listener drops
     * its results silently.
     */
    private ResultCallback forwarder = new ResultCallback() {
        @Override
        public void onError(int errorCode, String message, String requestId) {
            if (BaseRequest.this.listener != null) {
                BaseRequest.this.listener.onError(errorCode, message, requestId);
            }

        }

        @Override
        public void onSuccess(Object object, String requestId) {
            if (BaseRequest.this.listener != null) {
                BaseRequest.this.listener.onSuccess(object, requestId);
            }

        }
    };

    public BaseRequest(Context mContext, ResultCallback listener) {
        this.contextRef = new WeakReference(mContext);
        this.listener = listener;
        // The handler posts to the main looper no matter which thread constructs the request.
        this.handler = new RequestHandler(this);
    }

    public abstract void doRequest();

    // what == 1 carries a success result, what == 0 a failure
    private void dispatchMessage(Message msg) {
        BaseBundle data = msg.getData();
        // Falls back to "" when the message has no bundle or the bundle has no requestId key.
        String requestId = "";
        if (data != null) {
            requestId = data.getString("requestId", "");
        }

        if (msg.what == 1) {
            VcPlayerLog.d("0824", "dealMsg obj = " + msg.obj);
            this.forwarder.onSuccess(msg.obj, requestId);
        } else if (msg.what == 0) {
            // For failures, the error code travels in arg1 and the message text in obj.
            this.forwarder.onError(msg.arg1, (String)msg.obj, requestId);
        }

    }

    private void sendOrDispatch(Message msg) {
        if (this.async) {
            this.handler.sendMessage(msg);
        } else {
            this.dispatchMessage(msg);
        }

    }

    private Message createMessage() {
        // Async messages come from the handler, so sendMessage has a target. Sync ones are plain
        // Messages that go straight to dispatchMessage.
        return this.async ? this.handler.obtainMessage() : new Message();
    }

    public void execute() {
        if (this.async) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    BaseRequest.this.doRequest();
                }
            };
            Executor executor = VideoPlayer.getExecutor();
            // With no shared executor from VideoPlayer, each request gets its own new thread.
            if (executor == null) {
                (new Thread(r, "BaseRequest")).start();
            } else {
                executor.execute(r);
            }
        } else {
            this.doRequest();
        }

    }

    public void sendFailure(int code, String message, String requestId) {
        Message msg = this.createMessage();
        msg.what = 0;
        msg.arg1 = code;
        msg.obj = message;
        Bundle dataBundle = new Bundle();
        dataBundle.putString("requestId", requestId);
        msg.setData(dataBundle);
        this.sendOrDispatch(msg);
    }

    public void sendSuccess(Object o, String requestId) {
        VcPlayerLog.d("0824", "sendSuccessResult obj = " + o);
        Message msg = this.createMessage();
        msg.what = 1;
        msg.obj = o;
        Bundle dataBundle = new Bundle();
        dataBundle.putString("requestId", requestId);
        msg.setData(dataBundle);
        this.sendOrDispatch(msg);
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public void cancel() {
        // Sets the flag before calling the subclass hook, so onCancel already sees finished as
        // true.
        this.finished = true;
        this.onCancel();
    }

    public abstract void onCancel();

    // Delivers results on the main thread
    private static class RequestHandler extends Handler {
        private BaseRequest owner;

        public RequestHandler(BaseRequest owner) {
            // Binding to the main looper is what moves async results onto the main thread.
            super(Looper.getMainLooper());
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            // owner is assigned only in the constructor.
            if (this.owner != null) {
                this.owner.dispatchMessage(msg);
            }

            super.handleMessage(msg);
        }
    }

    public interface ResultCallback {
        void onError(int errorCode, String message, String requestId);

        void onSuccess(Object object, String requestId);
    }
}
