/*
 * greenDAO column converter: stores a sport curve (list of SportDoubleChartBean) as JSON text and
 * reads it back.
 */
package com.brirolor.database.converter;

import com.brirolor.database.converter.bean.SportDoubleChartBean;
import com.brirolor.database.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class SportDoubleChartConverter implements PropertyConverter<List<SportDoubleChartBean>, String> {
    @Override
    public List<SportDoubleChartBean> convertToEntityProperty(String databaseValue) {
        // A NULL column, such as one that MigrationHelper fills with null for a new text column,
        // yields a null curve without parsing.
        if (databaseValue == null) {
            return null;
        }
        // The TypeToken subclass keeps the element type past erasure, so each sample comes back as
        // a SportDoubleChartBean and keeps its decimal value.
        return JsonUtils.fromJson(databaseValue, new TypeToken<List<SportDoubleChartBean>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<SportDoubleChartBean> entityProperty) {
        // A null curve is written as NULL, so a read gives null again and not an empty list.
        if (entityProperty == null) {
            return null;
        }
        return JsonUtils.toJson(entityProperty);
    }
}
