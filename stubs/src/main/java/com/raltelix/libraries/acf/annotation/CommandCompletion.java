// Stand-in for ACF's @CommandCompletion (not served).
package com.raltelix.libraries.acf.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface CommandCompletion {
    String value();
}
