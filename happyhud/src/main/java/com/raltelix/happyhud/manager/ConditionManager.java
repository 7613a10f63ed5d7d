/*
 * A class with no fields or methods.
 */
package com.raltelix.happyhud.manager;

public class ConditionManager {
}
