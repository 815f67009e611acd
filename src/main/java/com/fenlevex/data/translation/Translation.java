/*
 * ORMLite entity for the "translations" table. Each row stores a text to translate, the target
 * language, the translated text and the detected language. A row is tagged by item id, key and
 * type, where the type is "message" or "review" when the constants are used. TranslationDao
 * filters on key, type and language and indexes results by idItem.
 */
package com.fenlevex.data.translation;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "translations")
public class Translation {

    /**
     * These are static and not final, so any code can reassign them.
     */
    public static String TYPE_MESSAGE = "message";
    public static String TYPE_REVIEW = "review";

    @DatabaseField(columnName = "idItem")
    public String idItem;

    @DatabaseField(columnName = "key")
    public String key;

    @DatabaseField(columnName = "type")
    public String type;

    @DatabaseField(columnName = "textForTranslate")
    public String textForTranslate;

    @DatabaseField(columnName = "langForTranslate")
    public String langForTranslate;

    @DatabaseField(columnName = "translatedText")
    public String translatedText;

    @DatabaseField(columnName = "detectedLang")
    public String detectedLang;

    public String getTranslatedText() {
        return translatedText;
    }

    public String getTextForTranslate() {
        return textForTranslate;
    }

    public void setTextForTranslate(String textForTranslate) {
        this.textForTranslate = textForTranslate;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIdItem() {
        return idItem;
    }

    /**
     * Stores the number as its decimal string, so 42 and "42" give the same idItem.
     */
    public void setIdItem(int idItem) {
        this.idItem = String.valueOf(idItem);
    }

    public void setIdItem(String idItem) {
        this.idItem = idItem;
    }

    @Override
    public String toString() {
        // Leaves out textForTranslate and detectedLang.
        String log = "";
        log = log + " idItem=" + idItem;
        log = log + " translatedText=" + translatedText;
        log = log + " key=" + key;
        log = log + " type=" + type;
        log = log + " langForTranslate=" + langForTranslate;
        return log;
    }
}
