/*
 * Empty public class in the net package, with no members declared at all.
 */
package com.wt.framework.net;

public class BaseRequestTask {
}
