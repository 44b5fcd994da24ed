/*
 * greenDAO column converter: stores a day's list of BloodPressureData as JSON text and reads it
 * back.
 */
package com.brirolor.database.converter;

import com.brirolor.database.bean.health.BloodPressureData;
import com.brirolor.database.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class BloodPressureDataConverter implements PropertyConverter<List<BloodPressureData>, String> {
    @Override
    public List<BloodPressureData> convertToEntityProperty(String databaseValue) {
        // A NULL column, such as one that MigrationHelper fills with null for a new text column,
        // returns null before any parsing.
        if (databaseValue == null) {
            return null;
        }
        // The TypeToken subclass keeps List<BloodPressureData> at runtime, which erasure would
        // lose, so each element is built as BloodPressureData.
        return JsonUtils.fromJson(databaseValue, new TypeToken<List<BloodPressureData>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<BloodPressureData> entityProperty) {
        // A null list is written as NULL, so a read gives null again and not an empty list.
        if (entityProperty == null) {
            return null;
        }
        return JsonUtils.toJson(entityProperty);
    }
}
