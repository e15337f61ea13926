/*
 * Declares an empty public class with no fields or methods.
 */
package com.wt.dzxapp.get;

public class HowToGet {
}
