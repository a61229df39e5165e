/*
 * Prefixes each class descriptor with a tag byte. Tag 1 is followed by just the class name, tag 0
 * by the standard descriptor. ClassLoaderObjectInputStream reads these tags back.
 */
package io.stream;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.Serializable;

public final class ClassDescriptorObjectOutputStream extends ObjectOutputStream {
    public ClassDescriptorObjectOutputStream(OutputStream outputStream) throws IOException {
        super(outputStream);
    }

    @Override
    public final void writeClassDescriptor(ObjectStreamClass objectStreamClass) throws IOException {
        try {
            // Class.forName loads and initializes the class through this class's loader. Only
            // Serializable classes found this way take the short name-only form.
            if (Serializable.class.isAssignableFrom(Class.forName(objectStreamClass.getName()))) {
                write(1);
                writeUTF(objectStreamClass.getName());
                return;
            }
            write(0);
            super.writeClassDescriptor(objectStreamClass);
        } catch (ClassNotFoundException unused) {
            write(0);
            super.writeClassDescriptor(objectStreamClass);
        }
    }
}
