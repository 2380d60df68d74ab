package com.google.common.base;

import com.google.common.annotations.GwtCompatible;

import java.util.Arrays;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

@GwtCompatible
public final class Objects {

	@CheckReturnValue
	public static boolean equal(@Nullable Object a, @Nullable Object b) {
        return a == b || a != null && a.equals(b);
    }

    @Deprecated
    @CheckReturnValue
    public static <T> T firstNonNull(@Nullable T a, @Nullable T b) {
        return MoreObjects.firstNonNull(a, b);
    }

    @CheckReturnValue
    public static int hashCode(@Nullable Object ... objects) {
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
        return new ToStringHelper(obj.getClass().getSimpleName());
    }

    @Deprecated
    @CheckReturnValue
    public static ToStringHelper toStringHelper(String name) {
        return new ToStringHelper(name);
    }

    @Deprecated
    public static final class ToStringHelper {

        public final String a;
        public a_2 b;
        public a_2 c;
        public boolean d;

        public final ToStringHelper a(@Nullable Object obj) {
            a_2 valueholder = new a_2();
            c.c = valueholder;
            c = valueholder;
            valueholder.b = obj;
            return this;
        }

        public final ToStringHelper b(String s, @Nullable Object obj) {
            a_2 valueholder = new a_2();
            c.c = valueholder;
            c = valueholder;
            valueholder.b = obj;
            valueholder.a = (String)Preconditions.checkNotNull(s);
            return this;
        }

        public ToStringHelper add(String s, char value) {
            return b(s, String.valueOf(value));
        }

        public ToStringHelper add(String s, double value) {
            return b(s, String.valueOf(value));
        }

        public ToStringHelper add(String s, float f) {
            return b(s, String.valueOf(f));
        }

        public ToStringHelper add(String s, int i) {
            return b(s, String.valueOf(i));
        }

        public ToStringHelper add(String s, long l) {
            return b(s, String.valueOf(l));
        }

        public ToStringHelper add(String s, @Nullable Object obj) {
            return b(s, obj);
        }

        public ToStringHelper add(String s, boolean flag) {
            return b(s, String.valueOf(flag));
        }

        public ToStringHelper addValue(char value) {
            return a(String.valueOf(value));
        }

        public ToStringHelper addValue(double value) {
            return a(String.valueOf(value));
        }

        public ToStringHelper addValue(float f) {
            return a(String.valueOf(f));
        }

        public ToStringHelper addValue(int i) {
            return a(String.valueOf(i));
        }

        public ToStringHelper addValue(long l) {
            return a(String.valueOf(l));
        }

        public ToStringHelper addValue(@Nullable Object obj) {
            return a(obj);
        }

        public ToStringHelper addValue(boolean flag) {
            return a(String.valueOf(flag));
        }

        public ToStringHelper omitNullValues() {
            d = true;
            return this;
        }

        @Override
        public String toString() {
            boolean flag = d;
            StringBuilder stringbuilder = (new StringBuilder(32)).append(a).append('{');
            String s = "";
            for(a_2 valueholder = b.c; valueholder != null; valueholder = valueholder.c) {
                if(!flag || valueholder.b != null) {
                    stringbuilder.append(s);
                    s = ", ";
                    if(valueholder.a != null) {
                        stringbuilder.append(valueholder.a).append('=');
                    }
                    stringbuilder.append(valueholder.b);
                }
            }

            return stringbuilder.append('}').toString();
        }

        public ToStringHelper(String s) {
            b = new a_2();
            c = b;
            d = false;
            a = (String)Preconditions.checkNotNull(s);
        }

        public static final class a_2 {
            public String a;
            public Object b;
            public a_2 c;
        }
    }

}
