// Small replacement written for this project for LitePal (not served): the members the app calls,
// on the platform's SQLite. One table per model class (named after it), one column per field of a
// simple type, created on first use; conditions are a clause with ? placeholders and its values.
package org.litepal;

import android.content.Context;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LitePal {
    /**
     * Only these field types become columns; the library also stores types such as float, double
     * and Date, which this stub leaves out.
     */
    private static final List<Class<?>> COLUMN_TYPES = Arrays.asList(String.class, int.class, Integer.class,
            long.class, Long.class, boolean.class, Boolean.class);
    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static int count(Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(database, table(modelClass));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database.delete(table(modelClass), clause(conditions), arguments(conditions));
    }

    /** Writes the model's column fields into a row of its table: all rows the conditions match, or a new one. */
    public static int write(Object model, String... conditions) {
        // Every column field is written, defaults and nulls included, unlike the library's
        // updateAll, which skips fields still at their default values unless setToDefault names
        // them.
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                if (value instanceof Boolean) value = (Boolean) value ? 1 : 0;
                values.put(field.getName(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = table(model.getClass());
        // The new row's id is not given back to the model, unlike the library's save, which sets
        // it on the saved object.
        if (conditions == null) return database.insert(table, null, values) == -1 ? 0 : 1;
        return database.update(table, values, clause(conditions), arguments(conditions));
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && COLUMN_TYPES.contains(field.getType())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String table(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("create table if not exists " + modelClass.getSimpleName()
                + " (id integer primary key autoincrement");
        for (Field field : columns(modelClass)) {
            sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " text" : " integer");
        }
        database.execSQL(sql.append(")").toString());
        return modelClass.getSimpleName();
    }

    private static String clause(String[] conditions) {
        return conditions.length == 0 ? null : conditions[0];
    }

    private static String[] arguments(String[] conditions) {
        return conditions.length == 0 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    public static class FluentQuery {
        private final String[] conditions;

        FluentQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            List<T> models = new ArrayList<>();
            try (Cursor cursor = database.query(table(modelClass), null, clause(conditions), arguments(conditions),
                    null, null, null)) {
                while (cursor.moveToNext()) {
                    T model = modelClass.newInstance();
                    for (Field field : columns(modelClass)) {
                        int index = cursor.getColumnIndex(field.getName());
                        Class<?> type = field.getType();
                        if (cursor.isNull(index)) continue;
                        if (type == String.class) field.set(model, cursor.getString(index));
                        else if (type == long.class || type == Long.class) field.set(model, cursor.getLong(index));
                        else if (type == int.class || type == Integer.class) field.set(model, cursor.getInt(index));
                        else field.set(model, cursor.getInt(index) != 0);
                    }
                    models.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return models;
        }
    }
}
