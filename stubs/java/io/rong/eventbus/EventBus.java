// Stand-in for the RongCloud SDK's io.rong.eventbus.EventBus (an event bus in the greenrobot 2 style).
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Subscribers declare public one-argument methods named after the thread they want the event on:
 * onEvent (the posting thread), onEventMainThread (the main thread), onEventBackgroundThread (a
 * background thread, the posting one unless that is the main thread) and onEventAsync (always a
 * separate thread). An event goes to every method whose parameter type it is an instance of.
 */
public class EventBus {
    private static final String TAG = "EventBus";
    private static final String PREFIX = "onEvent";
    private static final int POSTING = 0, MAIN = 1, BACKGROUND = 2, ASYNC = 3;
    private static volatile EventBus sDefault;

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final int mode;
        volatile boolean active = true;

        Subscription(Object subscriber, Method method, int mode) {
            this.subscriber = subscriber;
            this.method = method;
            this.mode = mode;
        }
    }

    private final Map<Object, List<Subscription>> mSubscriptions = new LinkedHashMap<>();
    /**
     * Background and async deliveries share this cached pool, so background events can run at once
     * and out of order, unlike greenrobot EventBus, which runs them one after another on one
     * background thread.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "eventbus");
        thread.setDaemon(true);
        return thread;
    });

    public EventBus() {
    }

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    public synchronized void register(Object subscriber) {
        if (mSubscriptions.containsKey(subscriber)) {
            throw new IllegalStateException("Subscriber " + subscriber.getClass() + " already registered to event bus");
        }
        List<Subscription> list = new ArrayList<>();
        for (Method method : subscriber.getClass().getMethods()) {
            String name = method.getName();
            if (!name.startsWith(PREFIX) || method.getParameterTypes().length != 1 || method.isBridge()
                    || method.isSynthetic() || Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            int mode;
            switch (name.substring(PREFIX.length())) {
                case "":
                    mode = POSTING;
                    break;
                case "MainThread":
                    mode = MAIN;
                    break;
                case "BackgroundThread":
                    mode = BACKGROUND;
                    break;
                case "Async":
                    mode = ASYNC;
                    break;
                default:
                    continue;
            }
            method.setAccessible(true);
            list.add(new Subscription(subscriber, method, mode));
        }
        // A subscriber with no onEvent methods is kept with an empty list, unlike greenrobot
        // EventBus 2, which throws on register.
        mSubscriptions.put(subscriber, list);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return mSubscriptions.containsKey(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        List<Subscription> list = mSubscriptions.remove(subscriber);
        if (list != null) {
            for (Subscription subscription : list) {
                subscription.active = false;
            }
        }
    }

    public void post(Object event) {
        List<Subscription> targets = new ArrayList<>();
        synchronized (this) {
            for (List<Subscription> list : mSubscriptions.values()) {
                for (Subscription subscription : list) {
                    if (subscription.method.getParameterTypes()[0].isInstance(event)) {
                        targets.add(subscription);
                    }
                }
            }
        }
        // An event with no matching subscriber is dropped; greenrobot EventBus would post a
        // NoSubscriberEvent instead.
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (final Subscription subscription : targets) {
            final Object e = event;
            Runnable delivery = () -> invoke(subscription, e);
            switch (subscription.mode) {
                case MAIN:
                    if (onMain) {
                        delivery.run();
                    } else {
                        new Handler(Looper.getMainLooper()).post(delivery);
                    }
                    break;
                case BACKGROUND:
                    if (onMain) {
                        mExecutor.execute(delivery);
                    } else {
                        delivery.run();
                    }
                    break;
                case ASYNC:
                    mExecutor.execute(delivery);
                    break;
                default:
                    delivery.run();
                    break;
            }
        }
    }

    private static void invoke(Subscription subscription, Object event) {
        if (!subscription.active) {
            return;
        }
        try {
            subscription.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            // A subscriber's exception is only logged here, with no SubscriberExceptionEvent
            // posted as greenrobot EventBus does.
            Log.e(TAG, "Could not dispatch event: " + event.getClass() + " to subscribing class "
                    + subscription.subscriber.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
