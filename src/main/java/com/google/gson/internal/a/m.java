package com.google.gson.internal.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class m<T> extends TypeAdapter<T> {
    private final Gson ahK;
    private final TypeAdapter<T> afQ;
    private final Type ahL;

    m(Gson context, TypeAdapter<T> delegate, Type declaredType) {
        this.ahK = context;
        this.afQ = delegate;
        this.ahL = declaredType;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        // Reading always goes through the delegate, because there is no value yet whose runtime
        // class could choose another adapter.
        return this.afQ.read(in);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        // Writing starts with the delegate. It switches to the adapter for the value's runtime
        // type only when that type differs from ahL.
        TypeAdapter chosen = this.afQ;
        Type runtimeType = a(this.ahL, value);
        // This is a reference comparison. When a value's class equals a declared Class, the same
        // Class object comes back, so no lookup happens.
        if (runtimeType != this.ahL) {
            chosen = this.ahK.getAdapter(TypeToken.get(runtimeType));
            // A looked-up reflective adapter never replaces a delegate that is not itself reflective.
            if ((chosen instanceof ReflectiveTypeAdapterFactory.Adapter) && !(this.afQ instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                chosen = this.afQ;
            }
        }
        chosen.write(out, value);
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
