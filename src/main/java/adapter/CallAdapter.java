/*
 * Turns a Call into the object a caller asked for, chosen by flags fixed at construction. adapt
 * wraps the call in one ValueWrapper and adds a second layer when isBody or isResult is set. It
 * then checks isSingle, isCompletable, isObservable and isDeferred in that order, so the first
 * true flag picks the result type, and the bare wrapper is returned when none is set.
 */
package adapter;

import java.lang.reflect.Type;

import call.Call;
import call.ResponseAdapter;
import reactive.CompletableResult;
import reactive.DeferredResult;
import reactive.ObservableResult;
import single.SingleResult;
import single.SingleSource;

public final class CallAdapter<R> implements ResponseAdapter<R, Object> {
    public final boolean isBody;
    public final boolean isCompletable;
    public final boolean isDeferred;
    public final boolean isObservable;
    public final boolean isResult;
    public final boolean isSingle;
    public final Type responseType;

    public CallAdapter(Type responseType, boolean isBody, boolean isResult, boolean isSingle, boolean isCompletable, boolean isObservable, boolean isDeferred) {
        this.responseType = responseType;
        this.isBody = isBody;
        this.isResult = isResult;
        this.isSingle = isSingle;
        this.isCompletable = isCompletable;
        this.isObservable = isObservable;
        this.isDeferred = isDeferred;
    }

    @Override
    public final Type getResponseType() {
        return this.responseType;
    }

    @Override
    public final Object adapt(Call<R> call) {
        ValueWrapper singleCall = new ValueWrapper(call);
        // isBody and isResult give the same two-layer wrapper; with both false the single layer is
        // used as it stands.
        Object value = this.isBody ? new ValueWrapper(singleCall) : this.isResult ? new ValueWrapper(singleCall) : singleCall;
        // Example: with isBody and isSingle true, the result is
        // SingleResult(SingleSource(ValueWrapper(ValueWrapper(call)))).
        if (this.isSingle) {
            SingleSource source = new SingleSource<>(value);
            return new SingleResult<>(source);
        } else if (this.isCompletable) {
            return new CompletableResult<>(value);
        } else if (this.isObservable) {
            return new ObservableResult<>(value);
        } else {
            return this.isDeferred ? new DeferredResult<>(value) : value;
        }
    }
}
