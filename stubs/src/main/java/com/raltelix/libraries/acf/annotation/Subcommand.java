// Stand-in for ACF's @Subcommand (not served).
package com.raltelix.libraries.acf.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface Subcommand {
    String value();
}
