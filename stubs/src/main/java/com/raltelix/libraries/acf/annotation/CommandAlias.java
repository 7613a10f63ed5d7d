// Stand-in for ACF's @CommandAlias (not served).
package com.raltelix.libraries.acf.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface CommandAlias {
    String value();
}
