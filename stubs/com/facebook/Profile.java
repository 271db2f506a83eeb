// Stand-in for the Facebook SDK's profile: none is cached on this host.
package com.facebook;

public final class Profile {
    public static Profile getCurrentProfile() {
        return null;
    }

    public String getName() {
        return null;
    }
}
