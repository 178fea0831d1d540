// Stands in for Retrofit's response converter under a renamed type: a body to a value.
package converter;

public interface Converter {
    Object parseJson(Object input);
}
