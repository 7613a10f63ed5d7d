// Stand-in for ACF's InvalidCommandArgument (not served).
package com.raltelix.libraries.acf;

public class InvalidCommandArgument extends Exception {
    public InvalidCommandArgument(String message) {
        super(message);
    }
}
