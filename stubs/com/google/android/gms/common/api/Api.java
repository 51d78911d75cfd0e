// Stand-in for Google Play services' Api (the Play-services API client): an API known by its
// name, with the options type its clients are built with.
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {
    public final String name;

    public Api(String name) {
        this.name = name;
    }

    /** The API's name. */
    public String b() {
        return name;
    }

    /** Options that a client of an API is built with. */
    public interface ApiOptions {
    }
}
