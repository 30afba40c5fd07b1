/*
 * Delivers events from one serialized subject, shared through the default instance, to registered
 * objects on the main thread. register keeps each object's subscription in a map; for every event
 * it scans the object's public methods and invokes each @Subscribe method with exactly one
 * parameter whose type accepts the event. unregister removes and disposes that subscription, and
 * does nothing for an object that was never registered.
 */
package com.ixtetix.sdk.rxbus;

import org.greenrobot.eventbus.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * An event bus on RxJava: a registered subscriber gets each event on the bus, on the main thread,
 * through its one-argument @Subscribe methods that accept it.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Object, Disposable> subscriptions = new HashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void register(final Object subscriber) {
        subscriptions.put(subscriber, bus.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) throws Exception {
                // getMethods lists only public methods, inherited ones included, so a non-public
                // @Subscribe method is never called.
                for (Method method : subscriber.getClass().getMethods()) {
                    Class<?>[] types = method.getParameterTypes();
                    if (method.isAnnotationPresent(Subscribe.class) && types.length == 1 && types[0].isInstance(event)) {
                        method.invoke(subscriber, event);
                    }
                }
            }
        }));
    }

    public void unregister(Object subscriber) {
        Disposable subscription = subscriptions.remove(subscriber);
        if (subscription != null) {
            subscription.dispose();
        }
    }
}
