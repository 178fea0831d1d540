// Stands in for Play services' messenger RPC: a request bundle goes to the target messenger, and the
// task takes the data of its reply.
package cloudmessaging;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import tasks.Task;
import tasks.TaskCompletionSource;

public final class Rpc {
    private final Messenger target;

    public Rpc(Messenger target) {
        this.target = target;
    }

    public Task sendRequest(Bundle data) {
        TaskCompletionSource reply = new TaskCompletionSource();
        Message message = Message.obtain();
        message.setData(data);
        message.replyTo = new Messenger(new Handler(Looper.getMainLooper(), answer -> {
            reply.setResult(answer.getData());
            return true;
        }));
        try {
            target.send(message);
        } catch (RemoteException e) {
            reply.setException(e);
        }
        return reply.task;
    }
}
