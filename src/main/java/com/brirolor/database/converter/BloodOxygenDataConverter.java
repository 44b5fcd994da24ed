/*
 * greenDAO column converter: stores a day's list of BloodOxygenData as JSON text and reads it
 * back.
 */
package com.brirolor.database.converter;

import com.brirolor.database.bean.health.BloodOxygenData;
import com.brirolor.database.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class BloodOxygenDataConverter implements PropertyConverter<List<BloodOxygenData>, String> {
    @Override
    public List<BloodOxygenData> convertToEntityProperty(String databaseValue) {
        // A NULL column, such as a text column that MigrationHelper adds on upgrade, gives a null
        // list and is never parsed.
        if (databaseValue == null) {
            return null;
        }
        // The anonymous TypeToken keeps the element type past erasure, so the items come back as
        // BloodOxygenData.
        return JsonUtils.fromJson(databaseValue, new TypeToken<List<BloodOxygenData>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<BloodOxygenData> entityProperty) {
        // A null list is stored as NULL, so it reads back as null and not as an empty list.
        if (entityProperty == null) {
            return null;
        }
        return JsonUtils.toJson(entityProperty);
    }
}
