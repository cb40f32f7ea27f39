// Stand-in for ActiveAndroid (com.activeandroid), which no registry serves: the WHERE and ORDER BY
// of a Select or Delete, run with bound arguments.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private String[] args = new String[0];
    private String orderBy;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... values) {
        where = clause;
        args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = values[i] == null ? null : String.valueOf(values[i]);
        }
        return this;
    }

    public From orderBy(String order) {
        orderBy = order;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        String table = ActiveAndroid.tableName(type);
        List<T> result = new ArrayList<T>();
        if (delete) {
            ActiveAndroid.getDatabase().delete(table, where, args);
            return result;
        }
        Cursor cursor = ActiveAndroid.getDatabase().query(table, null, where, args, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                result.add((T) Model.load(type, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Reads every matching row and returns the first, where ActiveAndroid's executeSingle limits
     * the SELECT to one row.
     */
    public <T extends Model> T executeSingle() {
        List<T> list = execute();
        return list.isEmpty() ? null : list.get(0);
    }
}
