// Stand-in for ActiveAndroid (com.activeandroid), which no registry serves: a row of the table that
// the subclass's @Table names, one column per @Column field, the row id in _id.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Unlike ActiveAndroid's Model there is no delete() and no entity cache, so each load gives a new
 * instance even for the same row.
 */
public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : ActiveAndroid.columns(getClass())) {
                String name = field.getAnnotation(Column.class).name();
                Object value = field.get(this);
                TypeSerializer serializer = ActiveAndroid.serializerFor(field.getType());
                if (serializer != null && value != null) {
                    value = serializer.serialize(value);
                }
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Number) {
                    if (value instanceof Float || value instanceof Double) {
                        values.put(name, ((Number) value).doubleValue());
                    } else {
                        values.put(name, ((Number) value).longValue());
                    }
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else {
                    // A field holding another Model is stored as its toString() here, where
                    // ActiveAndroid stores that model's id.
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = ActiveAndroid.tableName(getClass());
        if (mId == null) {
            mId = ActiveAndroid.getDatabase().insert(table, null, values);
        } else {
            ActiveAndroid.getDatabase().update(table, values, "_id = ?", new String[]{String.valueOf(mId)});
        }
        return mId;
    }

    /**
     * ActiveAndroid's own static load takes a row id and queries for it; this one takes a cursor
     * already placed on a row.
     */
    public static <T extends Model> T load(Class<T> type, Cursor cursor) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            ((Model) model).mId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            for (Field field : ActiveAndroid.columns(type)) {
                int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                if (index < 0 || cursor.isNull(index)) {
                    field.set(model, null);
                    continue;
                }
                Class<?> fieldType = field.getType();
                TypeSerializer serializer = ActiveAndroid.serializerFor(fieldType);
                Class<?> stored = serializer != null ? serializer.getSerializedType() : fieldType;
                Object value;
                if (stored == Long.class || stored == long.class) {
                    value = cursor.getLong(index);
                } else if (stored == Integer.class || stored == int.class) {
                    value = cursor.getInt(index);
                } else if (stored == Float.class || stored == float.class) {
                    value = cursor.getFloat(index);
                } else if (stored == Double.class || stored == double.class) {
                    value = cursor.getDouble(index);
                } else if (stored == Boolean.class || stored == boolean.class) {
                    value = cursor.getInt(index) != 0;
                } else {
                    value = cursor.getString(index);
                }
                field.set(model, serializer != null ? serializer.deserialize(value) : value);
            }
            return model;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load " + type.getName(), e);
        }
    }
}
