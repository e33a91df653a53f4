package com.lanvitra.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ArrayListUtils {

    private ArrayListUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Copies the list and every element in it through Java serialization, so the elements must be
     * Serializable. Changing a copy leaves the original elements alone.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopyArrayList(ArrayList<T> list) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(list);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return (List<T>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("list is not serializable", e);
        }
    }
}
