/*
 * greenDAO column converter: stores a night's list of SleepPartData as JSON text and reads it
 * back.
 */
package com.brirolor.database.converter;

import com.brirolor.database.bean.health.SleepPartData;
import com.brirolor.database.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class SleepPartDataConverter implements PropertyConverter<List<SleepPartData>, String> {
    @Override
    public List<SleepPartData> convertToEntityProperty(String databaseValue) {
        // A NULL column, as left by MigrationHelper in a newly added text column, returns null and
        // is not parsed.
        if (databaseValue == null) {
            return null;
        }
        // The TypeToken subclass keeps the element type past erasure, so each part comes back as
        // SleepPartData.
        return JsonUtils.fromJson(databaseValue, new TypeToken<List<SleepPartData>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<SleepPartData> entityProperty) {
        // A null list is written as NULL, so a read gives null and not an empty list.
        if (entityProperty == null) {
            return null;
        }
        return JsonUtils.toJson(entityProperty);
    }
}
