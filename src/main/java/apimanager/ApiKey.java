/*
 * Value key built from an api, its options and an account name, compared field by field with
 * Equality.equal. The hash over the same three fields is computed once in the constructor and
 * returned by hashCode.
 */
package apimanager;

import java.util.Arrays;

import common.Equality;

import services.ServiceApi;

public final class ApiKey<O extends ServiceApi.Options> {
    public final ServiceApi api;
    public final ServiceApi.Options options;
    public final String accountName;
    public final int hash;

    public ApiKey(ServiceApi api, ServiceApi.Options options, String accountName) {
        this.api = api;
        this.options = options;
        this.accountName = accountName;
        this.hash = Arrays.hashCode(new Object[]{api, options, accountName});
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        // The instanceof test ignores the type parameter, so keys are compared by their three
        // fields alone.
        if (!(o instanceof ApiKey)) {
            return false;
        }
        ApiKey other = (ApiKey) o;
        return Equality.equal(this.api, other.api) && Equality.equal(this.options, other.options) && Equality.equal(this.accountName, other.accountName);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
