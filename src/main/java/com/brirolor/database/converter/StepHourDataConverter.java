/*
 * greenDAO column converter: stores a day's list of StepHourData as JSON text and reads it back.
 */
package com.brirolor.database.converter;

import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class StepHourDataConverter implements PropertyConverter<List<StepHourData>, String> {
    @Override
    public List<StepHourData> convertToEntityProperty(String databaseValue) {
        // A NULL column, such as a text column that MigrationHelper adds on upgrade, returns null
        // before any parsing.
        if (databaseValue == null) {
            return null;
        }
        // The TypeToken subclass keeps List<StepHourData> past erasure, so each hour is rebuilt as
        // StepHourData.
        return JsonUtils.fromJson(databaseValue, new TypeToken<List<StepHourData>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<StepHourData> entityProperty) {
        // A null list is written as NULL, so a read gives null again and not an empty day.
        if (entityProperty == null) {
            return null;
        }
        return JsonUtils.toJson(entityProperty);
    }
}
