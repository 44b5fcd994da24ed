/*
 * greenDAO column converter: stores a sport path (segments of SportPathLineBean points) as JSON
 * text and reads it back.
 */
package com.brirolor.database.converter;

import com.brirolor.database.converter.bean.SportPathLineBean;
import com.brirolor.database.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class SportPathLineConverter implements PropertyConverter<List<List<SportPathLineBean>>, String> {
    @Override
    public List<List<SportPathLineBean>> convertToEntityProperty(String databaseValue) {
        // A NULL column, as MigrationHelper leaves in a newly added text column, gives a null path
        // and is never parsed.
        if (databaseValue == null) {
            return null;
        }
        // The anonymous TypeToken keeps both list levels past erasure, so each segment comes back
        // as a list of SportPathLineBean points.
        return JsonUtils.fromJson(databaseValue, new TypeToken<List<List<SportPathLineBean>>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<List<SportPathLineBean>> entityProperty) {
        // A null path is stored as NULL, so it reads back as null and not as an empty list of
        // segments.
        if (entityProperty == null) {
            return null;
        }
        return JsonUtils.toJson(entityProperty);
    }
}
