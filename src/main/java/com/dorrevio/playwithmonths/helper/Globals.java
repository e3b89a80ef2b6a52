/*
 * Declares an empty class with no fields or methods.
 */
package com.dorrevio.playwithmonths.helper;

public class Globals {

}
