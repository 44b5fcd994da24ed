/*
 * greenDAO column converter: stores a day's list of HeartRateData as JSON text and reads it back.
 */
package com.brirolor.database.converter;

import com.brirolor.database.bean.health.HeartRateData;
import com.brirolor.database.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class HeartRateDataConverter implements PropertyConverter<List<HeartRateData>, String> {
    @Override
    public List<HeartRateData> convertToEntityProperty(String databaseValue) {
        // A NULL column (MigrationHelper gives new text columns null) becomes a null list without
        // reaching the JSON reader.
        if (databaseValue == null) {
            return null;
        }
        // The anonymous TypeToken carries the generic element type past erasure, so the items come
        // back as HeartRateData.
        return JsonUtils.fromJson(databaseValue, new TypeToken<List<HeartRateData>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<HeartRateData> entityProperty) {
        // A null list is kept as NULL, so it reads back as null and not as an empty list.
        if (entityProperty == null) {
            return null;
        }
        return JsonUtils.toJson(entityProperty);
    }
}
