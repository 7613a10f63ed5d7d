// Stand-in for ACF's @Default (not served).
package com.raltelix.libraries.acf.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface Default {
    String value();
}
