/*
 * Null-tolerant helpers for equality, hashing and building toString text. equal and hashCode work
 * directly, firstNonNull hands off to MoreObjects, and the three toStringHelper factories differ
 * only in how they choose the name that ToStringHelper prints first. ToStringHelper keeps its
 * entries in a singly linked chain of ValueHolder nodes that starts at an empty head node. Every
 * add or addValue call appends at the tail and returns the same helper, so calls can be chained,
 * and toString walks the chain once in insertion order.
 */
package com.google.common.base;

import com.google.common.annotations.GwtCompatible;

import java.util.Arrays;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

@GwtCompatible
public final class Objects {

	@CheckReturnValue
	public static boolean equal(@Nullable Object a, @Nullable Object b) {
        // True when both refer to the same object, which covers both being null; otherwise a
        // non-null a decides through its own equals, and a null a with a non-null b gives false.
        return a == b || a != null && a.equals(b);
    }

    @Deprecated
    @CheckReturnValue
    public static <T> T firstNonNull(@Nullable T a, @Nullable T b) {
        return MoreObjects.firstNonNull(a, b);
    }

    @CheckReturnValue
    public static int hashCode(@Nullable Object ... objects) {
        // The varargs array is hashed element by element in order, so hashCode(x, y) usually
        // differs from hashCode(y, x); a call with no arguments hashes an empty array and gives 1.
        return Arrays.hashCode(objects);
    }

    @Deprecated
    @CheckReturnValue
    public static ToStringHelper toStringHelper(Class<?> clazz) {
        return new ToStringHelper(clazz.getSimpleName());
    }

    @Deprecated
    @CheckReturnValue
    public static ToStringHelper toStringHelper(Object obj) {
        // Uses the runtime class, so a subclass instance prints its own simple name rather than
        // the declared type's.
        return new ToStringHelper(obj.getClass().getSimpleName());
    }

    @Deprecated
    @CheckReturnValue
    public static ToStringHelper toStringHelper(String name) {
        return new ToStringHelper(name);
    }

    @Deprecated
    public static final class ToStringHelper {

        public final String className;
        /**
         * holderHead is an empty node that is never printed; holderTail is the last node, so
         * appending needs no walk of the chain.
         */
        public ValueHolder holderHead;
        public ValueHolder holderTail;
        /**
         * Read only when toString runs, so calling omitNullValues after the adds still drops their
         * null values.
         */
        public boolean omitNullValues;

        public final ToStringHelper addHolder(@Nullable Object obj) {
            ValueHolder valueholder = new ValueHolder();
            // Links the new node after the current tail and only then moves the tail to it;
            // swapping these two steps would link the node to itself.
            holderTail.next = valueholder;
            holderTail = valueholder;
            valueholder.value = obj;
            return this;
        }

        /**
         * Same append as the one-argument form, plus a name that toString prints before an equals
         * sign; the name goes through Preconditions.checkNotNull, while the value may be null.
         */
        public final ToStringHelper addHolder(String s, @Nullable Object obj) {
            ValueHolder valueholder = new ValueHolder();
            holderTail.next = valueholder;
            holderTail = valueholder;
            valueholder.value = obj;
            valueholder.name = Preconditions.checkNotNull(s);
            return this;
        }

        /**
         * Primitive overloads store the value in its String form, so those entries are never null
         * and omitNullValues never drops them.
         */
        public ToStringHelper add(String s, char value) {
            return addHolder(s, String.valueOf(value));
        }

        public ToStringHelper add(String s, double value) {
            return addHolder(s, String.valueOf(value));
        }

        public ToStringHelper add(String s, float f) {
            return addHolder(s, String.valueOf(f));
        }

        public ToStringHelper add(String s, int i) {
            return addHolder(s, String.valueOf(i));
        }

        public ToStringHelper add(String s, long l) {
            return addHolder(s, String.valueOf(l));
        }

        public ToStringHelper add(String s, @Nullable Object obj) {
            return addHolder(s, obj);
        }

        public ToStringHelper add(String s, boolean flag) {
            return addHolder(s, String.valueOf(flag));
        }

        public ToStringHelper addValue(char value) {
            return addHolder(String.valueOf(value));
        }

        public ToStringHelper addValue(double value) {
            return addHolder(String.valueOf(value));
        }

        public ToStringHelper addValue(float f) {
            return addHolder(String.valueOf(f));
        }

        public ToStringHelper addValue(int i) {
            return addHolder(String.valueOf(i));
        }

        public ToStringHelper addValue(long l) {
            return addHolder(String.valueOf(l));
        }

        public ToStringHelper addValue(@Nullable Object obj) {
            return addHolder(obj);
        }

        public ToStringHelper addValue(boolean flag) {
            return addHolder(String.valueOf(flag));
        }

        public ToStringHelper omitNullValues() {
            omitNullValues = true;
            return this;
        }

        @Override
        public String toString() {
            boolean flag = omitNullValues;
            StringBuilder stringbuilder = (new StringBuilder(32)).append(className).append('{');
            // The separator starts empty and turns into a comma only after the first printed
            // entry, so skipped nulls leave no stray comma. Example: helper "Point" with add("x",
            // 1) and addValue(null) prints Point{x=1, null}, or Point{x=1} after omitNullValues.
            String s = "";
            for(ValueHolder valueholder = holderHead.next; valueholder != null; valueholder = valueholder.next) {
                if(!flag || valueholder.value != null) {
                    stringbuilder.append(s);
                    s = ", ";
                    if(valueholder.name != null) {
                        stringbuilder.append(valueholder.name).append('=');
                    }
                    stringbuilder.append(valueholder.value);
                }
            }

            return stringbuilder.append('}').toString();
        }

        public ToStringHelper(String s) {
            // A new helper's head node is also its tail, so a helper with no entries prints only
            // the name and braces, as Point{}.
            holderHead = new ValueHolder();
            holderTail = holderHead;
            omitNullValues = false;
            className = Preconditions.checkNotNull(s);
        }

        /**
         * One node of the chain: name stays null for addValue entries, and next is null on the
         * last node, which ends the toString loop.
         */
        public static final class ValueHolder {
            public String name;
            public Object value;
            public ValueHolder next;
        }
    }

}
