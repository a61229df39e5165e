/*
 * Holds a generic type as a value: the type is canonicalized through Gson's $Gson$Types, and its
 * raw class and hash are kept beside it. Equality compares the canonical types, so tokens built by
 * either constructor for the same type are equal and share a hash.
 */
package app.typetoken;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeToken {
    public final Class rawType;
    public final Type type;
    /**
     * Hash of the canonical type, computed once in the constructor and returned by hashCode.
     */
    public final int typeHash;

    // Takes the type from the generic argument of an anonymous subclass.
    @SuppressWarnings("unchecked")
    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        // Reading the type argument needs a parameterized superclass; when the superclass is a
        // plain Class there is no argument to read, so construction fails.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        this.type = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        this.rawType = $Gson$Types.getRawType(this.type);
        this.typeHash = this.type.hashCode();
    }

    @Override
    final public boolean equals(Object obj) {
        return obj instanceof TypeToken
                && $Gson$Types.equals(type, ((TypeToken) obj).type);
    }

    @Override
    final public int hashCode() {
        return typeHash;
    }

    @Override
    final public String toString() {
        return $Gson$Types.typeToString(type);
    }

    public TypeToken(Type type) {
        Objects.requireNonNull(type);
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = $Gson$Types.getRawType(this.type);
        this.typeHash = this.type.hashCode();
    }
}
