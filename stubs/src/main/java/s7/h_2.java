// Stand-in for Gson under its short name: hands on to the served Gson, taking a field's JSON name from t7.b_2.
package s7;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import t7.b_2;

public final class h_2 {
    public final Gson a = new GsonBuilder().setFieldNamingStrategy(field ->
            field.isAnnotationPresent(b_2.class) ? field.getAnnotation(b_2.class).value() : field.getName()).create();

    public final String e(Object src) {
        return a.toJson(src);
    }
}
