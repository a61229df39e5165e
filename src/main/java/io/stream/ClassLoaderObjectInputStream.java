/*
 * Reads object streams whose class descriptors carry the tag byte written by
 * ClassDescriptorObjectOutputStream, and resolves classes through a supplied ClassLoader instead
 * of the default one.
 */
package io.stream;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;

import ui.TextUtil;

public final class ClassLoaderObjectInputStream extends ObjectInputStream {
    public final ClassLoader loader;

    public ClassLoaderObjectInputStream(InputStream inputStream, ClassLoader classLoader) throws IOException {
        super(inputStream);
        this.loader = classLoader;
    }

    @Override
    public final ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
        // read returns -1 at end of stream, which becomes an EOFException.
        int i = read();
        if (i < 0) {
            throw new EOFException();
        } else if (i == 0) {
            return super.readClassDescriptor();
        } else {
            // Any tag besides 0 and 1, for example 2, means the stream was not written in this
            // format.
            if (i != 1) {
                throw new StreamCorruptedException(TextUtil.withCode(i, "Unexpected class descriptor type: "));
            }
            // The descriptor comes from the class as loaded and initialized through the supplied
            // loader, not from data in the stream.
            return ObjectStreamClass.lookup(Class.forName(readUTF(), true, this.loader));
        }
    }

    @Override
    public final Class resolveClass(ObjectStreamClass objectStreamClass) throws IOException, ClassNotFoundException {
        String name = objectStreamClass.getName();
        try {
            // The class is resolved without being initialized. If the supplied loader cannot find
            // it, default resolution is tried before giving up.
            return Class.forName(name, false, this.loader);
        } catch (ClassNotFoundException unused) {
            return super.resolveClass(objectStreamClass);
        }
    }
}
