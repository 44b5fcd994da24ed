/*
 * greenDAO column converter: stores a sport's pace splits (list of SportPaceBean) as JSON text and
 * reads it back.
 */
package com.brirolor.database.converter;

import com.brirolor.database.converter.bean.SportPaceBean;
import com.brirolor.database.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class SportPaceConverter implements PropertyConverter<List<SportPaceBean>, String> {
    @Override
    public List<SportPaceBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        return JsonUtils.fromJson(databaseValue, new TypeToken<List<SportPaceBean>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<SportPaceBean> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return JsonUtils.toJson(entityProperty);
    }
}
