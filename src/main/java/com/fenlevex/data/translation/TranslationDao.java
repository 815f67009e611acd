/*
 * Reads and writes Translation rows through the ORMLite DAO taken from the app database helper.
 * Lookups are limited to the current default language, and results are returned as a map keyed by
 * item id. loadTranslations and saveTranslation only forward to findTranslations and insert.
 */
package com.fenlevex.data.translation;

import android.content.Context;
import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.database.AppDatabaseHelper;
import com.fenlevex.database.DatabaseHelperProvider;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TranslationDao {

    private AppDatabaseHelper helper;
    Dao<Translation, String> dao;

    /**
     * If getting the helper or DAO throws SQLException, the error is printed and dao stays null.
     */
    public TranslationDao(Context context) {
        try {
            helper = new DatabaseHelperProvider().getHelper(context);
            dao = helper.getCacheDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the count that ORMLite's create reports, or 0 when the insert throws SQLException.
     */
    public int insert(Translation translation) {
        int result = 0;
        try {
            result = dao.create(translation);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public Map<String, Translation> findTranslations(String type, String key) {
        List<Translation> lt = null;
        Map<String, Translation> translatios = new HashMap<>();

        try {
            QueryBuilder<Translation, String> qb = dao.queryBuilder();
            // Only rows for the current default language are returned, so a language change hides
            // rows cached for another one.
            String langForTranslate = App.getInstance2().getDefaultLanguage().getCode();

            // With ORMLite's no-argument and(), each condition is joined to the next, so key, type
            // and language must all match.
            Where<Translation, String> where = qb.where();
            where.eq("key", key);
            where.and();
            where.eq("type", type);
            where.and();
            where.eq("langForTranslate", langForTranslate);

            lt = qb.query();
            if (lt != null) {
                for (Translation translation : lt) {
                    // Rows sharing an idItem overwrite each other, and the last one returned wins.
                    translatios.put(translation.getIdItem(), translation);
                }
            }
            Log.d("mylog33", "translationsMap=" + translatios.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // On a query failure the map comes back empty, never null.
        return translatios;
    }

    public Map<String, Translation> loadTranslations(String type, String key) {
        return findTranslations(type, key);
    }

    public int saveTranslation(Translation translation) {
        return insert(translation);
    }
}
