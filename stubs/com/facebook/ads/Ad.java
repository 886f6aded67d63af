/* Stand-in for the Facebook Audience Network SDK, which no package registry serves: no ad ever loads. */
package com.facebook.ads;

public interface Ad {
}
