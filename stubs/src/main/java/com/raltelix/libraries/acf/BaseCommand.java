// Stand-in for ACF's BaseCommand (not served).
package com.raltelix.libraries.acf;

public abstract class BaseCommand {
}
