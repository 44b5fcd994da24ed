/*
 * greenDAO column converter: stores a sport curve (list of SportChartBean) as JSON text and reads
 * it back.
 */
package com.brirolor.database.converter;

import com.brirolor.database.converter.bean.SportChartBean;
import com.brirolor.database.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class SportChartConverter implements PropertyConverter<List<SportChartBean>, String> {
    @Override
    public List<SportChartBean> convertToEntityProperty(String databaseValue) {
        // A NULL column, for example a text column that a MigrationHelper upgrade added, returns
        // null before any parsing.
        if (databaseValue == null) {
            return null;
        }
        // The anonymous TypeToken keeps List<SportChartBean> past erasure, so each sample is
        // rebuilt as a SportChartBean.
        return JsonUtils.fromJson(databaseValue, new TypeToken<List<SportChartBean>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<SportChartBean> entityProperty) {
        // A null curve is stored as NULL, so it reads back as null and not as an empty list.
        if (entityProperty == null) {
            return null;
        }
        return JsonUtils.toJson(entityProperty);
    }
}
