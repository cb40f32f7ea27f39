// Stand-in for ActiveAndroid (com.activeandroid), which no registry serves. Like the library it is
// set up from the application's meta-data: AA_DB_NAME (default Application.db), AA_MODELS and
// AA_SERIALIZERS (comma-separated class names). initialize creates each model's table.
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ActiveAndroid {
    private static SQLiteDatabase sDatabase;
    private static final Map<Class<?>, TypeSerializer> sSerializers = new HashMap<Class<?>, TypeSerializer>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        Bundle meta = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // no meta-data: the defaults apply
        }
        if (meta == null) {
            meta = new Bundle();
        }
        try {
            for (String name : classNames(meta.getString("AA_SERIALIZERS"))) {
                TypeSerializer serializer = (TypeSerializer) Class.forName(name).newInstance();
                sSerializers.put(serializer.getDeserializedType(), serializer);
            }
            String dbName = meta.getString("AA_DB_NAME", "Application.db");
            sDatabase = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            // Tables are made only for classes listed in AA_MODELS; ActiveAndroid scans the app
            // for Model subclasses when that list is absent and applies AA_DB_VERSION migrations,
            // which this stub never reads.
            for (String name : classNames(meta.getString("AA_MODELS"))) {
                sDatabase.execSQL(createTable(Class.forName(name)));
            }
        } catch (Exception e) {
            throw new IllegalStateException("ActiveAndroid set-up failed", e);
        }
    }

    public static void beginTransaction() {
        sDatabase.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        sDatabase.setTransactionSuccessful();
    }

    public static void endTransaction() {
        sDatabase.endTransaction();
    }

    public static SQLiteDatabase getDatabase() {
        return sDatabase;
    }

    static TypeSerializer serializerFor(Class<?> type) {
        return sSerializers.get(type);
    }

    public static String tableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * The key column is _id, where ActiveAndroid uses Id by default; byte[] and Model-typed fields
     * get TEXT here, where the library uses BLOB and the referenced row's INTEGER id.
     */
    private static String createTable(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type))
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(type)) {
            TypeSerializer serializer = serializerFor(field.getType());
            Class<?> stored = serializer != null ? serializer.getSerializedType() : field.getType();
            String sqlType = "TEXT";
            if (stored == Float.class || stored == Double.class || stored == float.class || stored == double.class) {
                sqlType = "REAL";
            } else if (Number.class.isAssignableFrom(stored) || stored.isPrimitive()) {
                sqlType = "INTEGER";
            }
            sql.append(", ").append(field.getAnnotation(Column.class).name()).append(' ').append(sqlType);
        }
        return sql.append(')').toString();
    }

    private static String[] classNames(String list) {
        return list == null || list.trim().isEmpty() ? new String[0] : list.trim().split("\\s*,\\s*");
    }
}
