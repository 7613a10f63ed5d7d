// Stand-in for ACF's @CommandPermission (not served).
package com.raltelix.libraries.acf.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface CommandPermission {
    String value();
}
