package com.google.gson.internal.a;

import com.google.gson.b.a;
import com.google.gson.o;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class m<T> extends o<T> {
    private final com.google.gson.d ahK;
    private final o<T> afQ;
    private final Type ahL;

    m(com.google.gson.d context, o<T> delegate, Type declaredType) {
        this.ahK = context;
        this.afQ = delegate;
        this.ahL = declaredType;
    }

    @Override
    public T b(JsonReader in) throws IOException {
        // Reading always goes through the delegate, because there is no value yet whose runtime
        // class could choose another adapter.
        return this.afQ.b(in);
    }

    @Override
    public void a(JsonWriter out, T value) throws IOException {
        // Writing starts with the delegate. It switches to the adapter for the value's runtime
        // type only when that type differs from ahL.
        o chosen = this.afQ;
        Type runtimeType = a(this.ahL, value);
        // This is a reference comparison. When a value's class equals a declared Class, the same
        // Class object comes back, so no lookup happens.
        if (runtimeType != this.ahL) {
            chosen = this.ahK.a(a.h(runtimeType));
            // A looked-up i.a never replaces a delegate that is not itself an i.a.
            if ((chosen instanceof i.a) && !(this.afQ instanceof i.a)) {
                chosen = this.afQ;
            }
        }
        chosen.a(out, value);
    }

    // Uses the value's runtime class when the declared type is too general
    private Type a(Type type, Object value) {
        if (value == null) {
            return type;
        }
        if (type == Object.class || (type instanceof TypeVariable) || (type instanceof Class)) {
            return value.getClass();
        }
        return type;
    }
}
