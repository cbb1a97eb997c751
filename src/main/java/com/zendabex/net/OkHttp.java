/*
 * Declares an empty public class in the network package with no members.
 */
package com.zendabex.net;

public class OkHttp {
}
