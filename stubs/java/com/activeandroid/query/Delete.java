// Stand-in for ActiveAndroid (com.activeandroid), which no registry serves: starts a DELETE.
package com.activeandroid.query;

import com.activeandroid.Model;

public class Delete {
    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
