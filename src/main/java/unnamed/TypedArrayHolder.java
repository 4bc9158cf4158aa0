/*
 * A general holder whose three untyped fields mean different things depending on which constructor
 * filled them. Each method casts the fields to the types its role needs, so calling a method on an
 * instance built for another role throws ClassCastException. Built from a Context and a
 * TypedArray, it resolves colors, drawables and fonts from styled attributes, and recycle2
 * releases the array. Built from a ph3 and a parent, isResolved walks up the parent chain, while
 * the int constructor's default case sets up the per-thread store that get2 reads and put writes.
 * Other methods treat the fields as a lock with a weak map, a Handler with pending work, or a
 * registry with a key and a listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

public final class TypedArrayHolder {
    public static TypedArrayHolder instance;
    public Object first;
    public Object second;
    public Object third;

    public TypedArrayHolder() {
    }

    /**
     * Reads the attributes with no default style resource (the final 0). The returned holder's
     * TypedArray is released by recycle2.
     */
    public static TypedArrayHolder obtain(Context context, AttributeSet set, int[] attrs, int i) {
        return new TypedArrayHolder(context, context.obtainStyledAttributes(set, attrs, i, 0));
    }

    /**
     * The thread whose id equals zc3.a reads third directly. Any other thread looks up its id in
     * the current wc3 held in first, without taking the lock, and gets null when it has no entry.
     */
    public Object get2() {
        long threadId = bi2.p();
        if (threadId == zc3.a) {
            return this.third;
        }
        wc3 threadMap = (wc3) ((AtomicReference) this.first).get();
        int index = threadMap.a(threadId);
        if (index >= 0) {
            return threadMap.c[index];
        }
        return null;
    }

    /**
     * Prefers l7.r on the attribute's resource id. It falls back to the TypedArray's own
     * getColorStateList when the attribute is absent, its resource id is 0, or l7.r returns null.
     */
    public ColorStateList getColorStateList(int i) {
        TypedArray typedArray = (TypedArray) this.second;
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = l7.r((Context) this.first, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(i);
    }

    /**
     * Unlike getColorStateList, a null from l7.t is returned as is; the TypedArray is used only
     * when there is no resource id.
     */
    public Drawable getDrawable(int i) {
        TypedArray typedArray = (TypedArray) this.second;
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                return l7.t((Context) this.first, resourceId);
            }
        }
        return typedArray.getDrawable(i);
    }

    /**
     * Returns null when the attribute is absent or has no resource id; it never falls back to the
     * TypedArray. The lookup runs while holding the ae instance's monitor.
     */
    public Drawable getDrawableFromResource(int i) {
        TypedArray typedArray = (TypedArray) this.second;
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                ae drawableManager = ae.a();
                Context context = (Context) this.first;
                Drawable drawable;
                synchronized (drawableManager) {
                    drawable = drawableManager.a.e(context, resourceId, true);
                }
                return drawable;
            }
        }
        return null;
    }

    /**
     * One TypedValue is created in third on first use and reused across calls. The method returns
     * null for a 0 resource id or a restricted context, and otherwise passes i2 and the callback
     * to sm2.a.
     */
    public Typeface getFont(int i, int i2, xe fontCallback) {
        int resourceId = ((TypedArray) this.second).getResourceId(i, 0);
        if (resourceId != 0) {
            if (((TypedValue) this.third) == null) {
                this.third = new TypedValue();
            }
            Context context = (Context) this.first;
            if (!context.isRestricted()) {
                return sm2.a(context, resourceId, (TypedValue) this.third, i2, fontCallback, true, false);
            }
        }
        return null;
    }

    /**
     * Compares first's current value by reference with the value captured in the constructor. A
     * changed value gives true; an unchanged one defers to the parent, and gives false with no
     * parent. So the result is true when this holder or any ancestor has changed.
     */
    public boolean isResolved() {
        if (((c63) this.first).getValue() == this.third) {
            TypedArrayHolder parent = (TypedArrayHolder) this.second;
            if (parent == null || !parent.isResolved()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores info for the activity while holding the lock, and returns early when an equal value
     * is already stored, so listeners hear each change only once. The lock is released before
     * listeners run; only listeners whose a equals the activity have c updated and b called.
     */
    public void notifyActivityChanged(Activity activity, jr3 info) {
        WeakHashMap weakHashMap = (WeakHashMap) this.third;
        activity.getClass();
        ReentrantLock reentrantLock = (ReentrantLock) this.second;
        reentrantLock.lock();
        try {
            if (info.equals((jr3) weakHashMap.get(activity))) {
                return;
            }
            jr3 previous = (jr3) weakHashMap.put(activity, info);
        } finally {
            reentrantLock.unlock();
        }
        Iterator it = ((t03) ((v22) this.first).b).b.iterator();
        it.getClass();
        while (it.hasNext()) {
            s03 listener = (s03) it.next();
            if (listener.a.equals(activity)) {
                listener.c = info;
                listener.b.accept(info);
            }
        }
    }

    /**
     * A previous jx2 that is still stored is run inline first, then the new one goes to the front
     * of the handler's queue and is kept in third for the next call.
     */
    public void postAtFront(li1 value) {
        jx2 pending = (jx2) this.third;
        if (pending != null) {
            pending.run();
        }
        Handler handler = (Handler) this.second;
        jx2 next = new jx2((xi1) this.first, value);
        this.third = next;
        handler.postAtFrontOfQueue(next);
    }

    public void recycle2() {
        ((TypedArray) this.second).recycle();
    }

    /**
     * The zc3.a thread writes third without locking. Other threads lock on second, then either
     * overwrite their own slot in place or install the wc3 that b returns with their entry added.
     */
    public void put(Object obj) {
        long threadId = bi2.p();
        if (threadId == zc3.a) {
            this.third = obj;
        } else {
            synchronized (this.second) {
                wc3 threadMap = (wc3) ((AtomicReference) this.first).get();
                int index = threadMap.a(threadId);
                if (index >= 0) {
                    threadMap.c[index] = obj;
                } else {
                    ((AtomicReference) this.first).set(threadMap.b(threadId, obj));
                }
            }
        }
    }

    public TypedArrayHolder(Context context, TypedArray typedArray) {
        this.first = context;
        this.second = typedArray;
    }

    /**
     * Removes third from the list stored under the key, then writes the list back with m only when
     * entries remain; an empty or missing list is not written back.
     */
    public void removeListener() {
        kw1 registry = (kw1) this.first;
        String str = (String) this.second;
        List list = (List) registry.k(str);
        if (list != null) {
            list.remove((xy0) this.third);
        }
        Collection collection = list;
        if (collection == null || collection.isEmpty()) {
            return;
        }
        registry.m(str, list);
    }

    /**
     * Captures state.a now as the baseline that isResolved compares against.
     */
    public TypedArrayHolder(ph3 state, TypedArrayHolder parent) {
        this.first = state;
        this.second = parent;
        this.third = state.a;
    }

    /**
     * Each case fills the fields with new, empty containers for a different role. Case 8 uses
     * two-slot arrays, and case 9 shares one empty list and leaves third null. The default case
     * builds the AtomicReference starting at lu3.e and the lock object that get2 and put expect.
     */
    public TypedArrayHolder(int i) {
        switch (i) {
            case 7:
                this.first = new WeakHashMap();
                this.second = new WeakHashMap();
                this.third = new WeakHashMap();
                break;
            case 8:
                this.first = new String[2][];
                this.second = new int[2][];
                this.third = new int[2][];
                break;
            case 9:
                List list = Collections.EMPTY_LIST;
                this.first = list;
                this.second = list;
                break;
            default:
                this.first = new AtomicReference(lu3.e);
                this.second = new Object();
                break;
        }
    }
}
