/*
 * Declares an empty public class with no fields or methods.
 */
package com.zendabex.commonutils;

public class TestUtils {
}
